/*
 * Empty class with no members; FirstItem and SecondItem both extend it.
 */
package app.item;

public class BaseItem {
}
