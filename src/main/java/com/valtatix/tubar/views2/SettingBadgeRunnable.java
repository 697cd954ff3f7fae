/*
 * Applies a news count on the fragment's handler: it is passed to MainActivity's pending count and
 * written into the badge text.
 */
package com.valtatix.tubar.views2;

class SettingBadgeRunnable implements Runnable {

    final SettingBadgeListener owner;

    private final int count;

    SettingBadgeRunnable(SettingBadgeListener owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {

        // The activity update is skipped when the fragment is detached, but the badge text is
        // still written because that needs only countText.
        if (owner.fragment.getActivity() != null) {

            ((MainActivity) owner.fragment.getActivity()).setPendingCount(count);

        }

        if (owner.fragment.countText != null) {
            // Zero or negative counts clear the badge; for example, 3 shows "3" and 0 shows
            // nothing.
            if (count > 0) {
                owner.fragment.countText.setText("" + count);
            } else {
                owner.fragment.countText.setText("");
            }
        }
    }

}
