/*
 * Single-method callback that receives the type string of a tapped category.
 */
package com.example.ahsan.myapplication.inter_face;

public interface recycler_item_click {
    void onItemClick(String category);
}
