/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.galverix.merchant.interfaces;

public interface DrawBoardListener {
    void gaibianbtColor();
}
