/*
 * Adapters supply fast-scroll section keys mapped to item positions.
 */
package com.pelriria.widgets;

import java.util.HashMap;

public interface FastScrollRecyclerViewInterface {

    HashMap<String, Integer> getMapIndex();

}
