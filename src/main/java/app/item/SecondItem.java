/*
 * Second empty subclass of BaseItem, identical in shape to FirstItem.
 */
package app.item;

public class SecondItem extends BaseItem {

}
