/*
 * Carries a list position as an int; nothing here checks its range.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class FindToolBoxAppInfoPositionEvent {

    public static class BoxAppInfoPositionEvent {
        private int position;

        public BoxAppInfoPositionEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
