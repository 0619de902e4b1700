/*
 * Exposes a list of colour integers and an update that takes two integer lists.
 */
package app.color;

import java.util.List;

public interface ColorPairSource {
    List<Integer> getColors();
    void update(List<Integer> first, List<Integer> second);
}
