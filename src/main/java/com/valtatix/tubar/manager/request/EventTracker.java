/*
 * Forwards usage events to the static calls b.a and a.a through one shared instance from
 * getInstance. Every method body is a fixed call sequence: a literal event name, plus an optional
 * label that is passed along unchanged or, in one case, wrapped in a map. The tracker holds no
 * state besides the singleton and returns nothing. It catches nothing, so an exception thrown by
 * either call reaches the caller of the track method.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;

import com.umeng.a.a;

import java.util.HashMap;

/**
 * Each method records one named event. Methods that also call a.a pass it the same event name
 * and label given to com.lotuseed.android.b.a. The rest make only the com.lotuseed.android.b.a
 * call. Event name strings are passed exactly as written, so keep their case and spelling
 * unchanged, including "cancleSubscription" and "Playagain".
 */
public class EventTracker {

    /**
     * Static and volatile, so a write from one thread is visible to the null check on others.
     */
    private static volatile EventTracker instance;

    /**
     * Private, so getInstance is the only way to obtain a tracker.
     */
    private EventTracker() {

    }

    /**
     * Creates the tracker on the first call that finds the field null and returns the stored one
     * on later calls.
     */
    public static EventTracker getInstance() {

        if (instance == null) {
            instance = new EventTracker();
        }

        return instance;
    }

    /**
     * Event name case differs between methods: "QQlogin" here, "sinalogin" in the next method.
     */
    public void trackQqLogin(Context context) {
        com.lotuseed.android.b.a("QQlogin");

        a.a(context, "QQlogin");
    }

    public void trackSinaLogin(Context context) {
        com.lotuseed.android.b.a("sinalogin");

        a.a(context, "sinalogin");
    }

    /**
     * The label becomes a map key with the fixed value "1", and the same map object goes to both
     * calls. Unlike its neighbours, this method runs a.a before b.a.
     */
    public void trackViewBigPicture(Context context, String label) {
        HashMap map = new HashMap();
        map.put(label, "1");

        a.a(context, "viewBigPicture", map);
        com.lotuseed.android.b.a("viewBigPicture", map);
    }

    /**
     * b.a runs first, then a.a, as in every other method that makes both calls; the label reaches
     * both unchanged.
     */
    public void trackEnterBar(Context context, String label) {
        com.lotuseed.android.b.a("enterBar", label);

        a.a(context, "enterBar", label);
    }

    /**
     * Methods that take only a name and an optional label, with no a.a call, appear only under
     * com.lotuseed.android.b.a.
     */
    public void trackHomepageIcon(Context context, String label) {
        com.lotuseed.android.b.a("homepageIcon", label);
    }

    public void trackCameraBtn(Context context) {
        com.lotuseed.android.b.a("cameraBtn");
    }

    /**
     * Reported as "searchesBtn", a name that does not match the method, so look events up by the
     * literal.
     */
    public void trackSearch(Context context, String label) {
        com.lotuseed.android.b.a("searchesBtn", label);

        a.a(context, "searchesBtn", label);
    }

    /**
     * Several methods report under a literal unlike their own name, among them this one,
     * trackNewsClick, trackMyViewClick and trackGetPhotoClick.
     */
    public void trackTopic(Context context) {
        com.lotuseed.android.b.a("zhuanti");
    }

    public void trackHomepage(Context context) {
        com.lotuseed.android.b.a("homepage");
    }

    public void trackNewsClick(Context context) {
        com.lotuseed.android.b.a("news");
    }

    /**
     * A separate event from trackCover: "coverIcon" goes only to b.a, while "cover" also goes to
     * a.a.
     */
    public void trackCoverIcon(Context context, String label) {
        com.lotuseed.android.b.a("coverIcon", label);
    }

    public void trackMyViewClick(Context context) {
        com.lotuseed.android.b.a("mybar");
    }

    public void trackNameIcon(Context context, String label) {
        com.lotuseed.android.b.a("nameIcon", label);
    }

    public void trackClock(Context context) {
        com.lotuseed.android.b.a("clock");
    }

    public void trackPushPic(Context context) {
        com.lotuseed.android.b.a("pushpic");
    }

    /**
     * The DTpagead, DTpageadend and DTclickad methods take no label and each make both calls.
     */
    public void trackDtPageAd(Context context) {
        com.lotuseed.android.b.a("DTpagead");

        a.a(context, "DTpagead");
    }

    /**
     * Named report rather than track, but it records the same way: the label goes to both calls
     * under "ADshowc".
     */
    public void reportAdShown(Context context, String label) {
        com.lotuseed.android.b.a("ADshowc", label);

        a.a(context, "ADshowc", label);
    }

    public void trackCommentsBtn(Context context, String label) {
        com.lotuseed.android.b.a("commentsBtn", label);
    }

    public void trackSaveBtn(Context context, String label) {
        com.lotuseed.android.b.a("saveBtn", label);
    }

    public void trackShareBtn(Context context, String label) {
        com.lotuseed.android.b.a("shareBtn", label);
    }

    public void trackDtPageAdEnd(Context context) {
        com.lotuseed.android.b.a("DTpageadend");

        a.a(context, "DTpageadend");
    }

    public void trackAdButton(Context context, String label) {
        com.lotuseed.android.b.a("ADbtn", label);

        a.a(context, "ADbtn", label);
    }

    public void trackDtClickAd(Context context) {
        com.lotuseed.android.b.a("DTclickad");

        a.a(context, "DTclickad");
    }

    /**
     * The three LiXian methods differ only in suffix and label: the plain one takes none, and the
     * N and end ones forward one.
     */
    public void trackOffline(Context context) {
        com.lotuseed.android.b.a("LiXian");

        a.a(context, "LiXian");
    }

    public void trackOfflineN(Context context, String label) {
        com.lotuseed.android.b.a("LiXianN", label);

        a.a(context, "LiXianN", label);
    }

    public void trackOfflineEnd(Context context, String label) {
        com.lotuseed.android.b.a("LiXianend", label);

        a.a(context, "LiXianend", label);
    }

    public void trackCover(Context context, String label) {
        com.lotuseed.android.b.a("cover", label);

        a.a(context, "cover", label);
    }

    public void trackTopsBar(Context context, String label) {
        com.lotuseed.android.b.a("topsBar", label);
    }

    public void trackBarCategory(Context context, String label) {
        com.lotuseed.android.b.a("barfenlei", label);
    }

    /**
     * feedshow and feedclick take the same path, with the label sent to both calls; keep the pair
     * in step when changing one.
     */
    public void trackFeedShow(Context context, String label) {
        com.lotuseed.android.b.a("feedshow", label);

        a.a(context, "feedshow", label);
    }

    public void trackFeedClick(Context context, String label) {
        com.lotuseed.android.b.a("feedclick", label);

        a.a(context, "feedclick", label);
    }

    public void trackUploadBtn(Context context, String label) {
        com.lotuseed.android.b.a("uploadBtn", label);
    }

    public void trackGameGrade(Context context) {
        com.lotuseed.android.b.a("gamegrade");
    }

    public void trackGameList(Context context, String label) {
        com.lotuseed.android.b.a("gamelist", label);
    }

    public void trackDayPicShareBtn(Context context) {
        com.lotuseed.android.b.a("dayPicShareBtn");
    }

    public void trackGameShare(Context context, String label) {
        com.lotuseed.android.b.a("gameshare", label);
    }

    public void trackDayPicShow(Context context) {
        com.lotuseed.android.b.a("dayPicShow");
    }

    public void trackDayPicMarkPic(Context context) {
        com.lotuseed.android.b.a("dayPicMarkPic");
    }

    public void trackGetPhotoClick(Context context) {
        com.lotuseed.android.b.a("PhotoBtn");
    }

    public void trackCreateBtn(Context context, String label) {
        com.lotuseed.android.b.a("createBtn", label);
    }

    public void trackPlayPicMusic(Context context, String label) {
        com.lotuseed.android.b.a("playPicMusic", label);
    }

    public void trackDiscussByText(Context context, String label) {
        com.lotuseed.android.b.a("discussByText", label);
    }

    public void trackPlayVoiceDiscuss(Context context, String label) {
        com.lotuseed.android.b.a("playVoiceDiscuss", label);
    }

    /**
     * The subscription pair is uneven: this cancel event reaches b.a only, while
     * trackMakeSubscription also calls a.a.
     */
    public void trackCancelSubscription(Context context, String label) {
        com.lotuseed.android.b.a("cancleSubscription", label);
    }

    public void trackMakeSubscription(Context context, String label) {
        com.lotuseed.android.b.a("makeSubscription", label);

        a.a(context, "makeSubscription", label);
    }

    public void trackRecommend(Context context) {
        com.lotuseed.android.b.a("recommend");
    }

    public void trackPlayAgain(Context context) {
        com.lotuseed.android.b.a("Playagain");
    }
}
