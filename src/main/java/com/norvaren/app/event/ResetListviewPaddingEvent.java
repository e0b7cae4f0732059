/*
 * Carries an isEmpty flag: AllFoodFragment clears its list's bottom padding when true, else
 * reserves shop_cart_height.
 */
package com.norvaren.app.event;

public class ResetListviewPaddingEvent {
    private boolean isEmpty;

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public ResetListviewPaddingEvent(boolean isEmpty){
        this.isEmpty = isEmpty;
    }
}
