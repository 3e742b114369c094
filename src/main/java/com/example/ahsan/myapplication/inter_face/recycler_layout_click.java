/*
 * Single-method callback that receives one String argument and returns nothing.
 */
package com.example.ahsan.myapplication.inter_face;

public interface recycler_layout_click {
    void onClickLayout(String changeLayout);
}
