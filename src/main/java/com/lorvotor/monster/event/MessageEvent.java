/*
 * Empty event type with no fields or methods of its own.
 */
package com.lorvotor.monster.event;

public class MessageEvent {
}
