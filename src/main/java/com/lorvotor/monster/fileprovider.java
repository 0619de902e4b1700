/*
 * Subclasses AndroidX FileProvider unchanged, inheriting its content-URI file sharing.
 */
package com.lorvotor.monster;

import androidx.core.content.FileProvider;

public class fileprovider extends FileProvider {

}
