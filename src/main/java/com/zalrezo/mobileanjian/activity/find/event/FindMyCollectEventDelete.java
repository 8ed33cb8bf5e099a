/*
 * Carries a collect count, copied from the given size and final once built.
 */
package com.zalrezo.mobileanjian.activity.find.event;

public class FindMyCollectEventDelete {

    public static class MyCollectEventDelete {
        private final int collectCount;

        public MyCollectEventDelete(int size) {
            collectCount = size;
        }

        public int getCollectCount() {
            return collectCount;
        }
    }
}
