/*
 * A fixed set of footer destinations, each holding three resource ids: a normal icon, an icon used
 * while rearranging, and a label string. Declaration order matters, because FooterDataProvider
 * uses ordinal() as the item id, so adding or reordering constants changes the ids it hands out.
 */
package com.brabevex.wiki.adapter.data;

import com.brabevex.wiki.R;

/**
 * The destinations of the footer grid, each with its icon, its icon while the grid is being
 * rearranged, and its label.
 */
public enum FooterItem {
    /**
     * The declaration order here differs from the default grid order, which FooterDataProvider
     * lists on its own.
     */
    CHAT(R.drawable.chat_icon_blue, R.drawable.chat_icon_green, R.string.chat),
    /**
     * Where both drawables are the same, as here, the icon does not change while the grid is being
     * rearranged.
     */
    HELP(R.drawable.rq_lamp_blue, R.drawable.rq_lamp_blue, R.string.help),
    LQ(R.drawable.globe_blue_icon, R.drawable.globe_white_icon, R.string.tap_latest),
    MORE(R.drawable.up_arrow, R.drawable.up_arrow_green, R.string.more),
    NOTIFICATION(R.drawable.notification_w_white, R.drawable.notification_w_white, R.string.notification_men),
    CHALLENGES(R.drawable.challenge_white_icon, R.drawable.challenge_green_icon, R.string.challenges),
    INVITE(R.drawable.mail_green_icon, R.drawable.mail_green_icon, R.string.invite),
    PLAY(R.drawable.play_white_btn, R.drawable.play_blue_btn, R.string.play),
    WIKI_SEARCH(R.drawable.search_white_icon, R.drawable.search_icon, R.string.wiki_search),
    PROFILE(R.drawable.person_white, R.drawable.person_green, R.string.profile),
    REVIEW(R.drawable.review_eye_white, R.drawable.review_eye_blue, R.string.review),
    RANDOM(R.drawable.spin_wheel_blue, R.drawable.spin_wheel_green, R.string.random),
    TASKS(R.drawable.profile_tasks_icon, R.drawable.profile_tasks_icon, R.string.tasks),
    SETTINGS(R.drawable.footer_menu_setting_blue, R.drawable.footer_menu_setting_blue, R.string.account_settings),
    SCOREBOARD(R.drawable.awards_top_icon, R.drawable.awards_top_icon, R.string.scoreboard);

    private final int icon;
    private final int shakeIcon;
    /**
     * This is a string resource id, not text; getName returns it for the caller to resolve.
     */
    private final int name;

    FooterItem(int icon, int shakeIcon, int name) {
        this.icon = icon;
        this.shakeIcon = shakeIcon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public int getShakeIcon() {
        return shakeIcon;
    }

    public int getName() {
        return name;
    }
}
