/*
 * Drives the app end to end under Robolectric with native graphics. Each test builds activities
 * from the intents the app itself sends, presses views, feeds touch events, hands activity results
 * back by hand, and then checks the views, files and ad objects that result. Ad tests serve a JSON
 * config from a local HTTP server, point the application's url at it and poll the request queue
 * until the request is answered. The static click counter in Editor_Activity is reset before each
 * test.
 */
package com.Alsalix.fear.cameraapp.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Alsalix.fear.cameraapp.editor.Ui.FilePath;
import com.Alsalix.fear.cameraapp.editor.sticker_item.load_stickers_View;
import com.Alsalix.fear.cameraapp.editor.stickerview.StickerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The app's jobs, run the way a user starts them: ApplicationController from the manifest,
 * activities from the intents the app sends, buttons pressed, results handed back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorAppTest {

    /**
     * The manifest's ApplicationController, shared by every activity a test starts, so ad state
     * set up in one activity is seen by the others.
     */
    private ApplicationController app;
    /**
     * Set only by loadAds, so tearDown stops it only in tests that served a config.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        app = (ApplicationController) RuntimeEnvironment.getApplication();
        // The counter is static and would otherwise carry presses over from earlier tests in the
        // same JVM, which would shift which press shows an interstitial.
        Editor_Activity.clickCount = 0;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    // Job 1: the config served on this machine loads its network's ads.
    @Test
    public void appStartLoadsTheAdsOfTheFetchedConfig() throws Exception {
        // loadAds returns only after the request is answered, so the ad objects can be checked
        // right away.
        loadAds("Admob");
        assertEquals("Admob", app.networkName);
        assertTrue(app.interstitialAd.isLoaded());
        assertNotNull(app.bannerAd);
        // The other network's interstitial stays null when the config names this one.
        assertNull(app.facebookInterstitial);
    }

    // Job 2.
    @Test
    public void homeOpensTheEditorAndGetsTheBanner() throws Exception {
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        home.findViewById(R.id.start_editing).performClick();
        // performClick only records the intent under Robolectric. The editor is not launched, so
        // the intent is checked instead.
        assertEquals(Editor_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The ads load after home exists. The banner still lands in home's container, because
        // onCreate stored that container on the application.
        loadAds("Admob");
        assertSame(app.bannerAd, ((RelativeLayout) home.findViewById(R.id.banner_container)).getChildAt(0));
    }

    // Job 3: the largest halving that keeps the picture at least as high as the screen.
    @Test
    public void aPictureOpensScaledAgainstTheScreenHeight() throws Exception {
        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        // A picture 4H + 4 px high for a screen H px high samples as 2H + 2 ≥ H, then H + 1 ≥ H,
        // then about H/2, which stops. The sample size is therefore 4 and the decoded height is H
        // + 1.
        Editor_Activity editor = editor(picture(new File(app.getCacheDir(), "tall.png"), 40, 4 * screenHeight + 4, Color.BLUE));
        assertEquals(screenHeight + 1, shownPicture(editor).getHeight());
    }

    // Job 4.
    @Test
    public void galleryPickAndCropReplaceThePicture() throws Exception {
        Editor_Activity editor = editor(null);
        // The chain is editor to picker, picker to its own chooser, picker back to editor, editor
        // to cropper, and cropper back to editor. Each step's result is handed back by hand.
        editor.galleryButton.performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivity();
        Activity picker = start(toPicker);
        Uri picked = picture(new File(app.getCacheDir(), "picked.png"), 60, 80, Color.GREEN);
        // Stands in for the chooser the picker started, returning the 60 by 80 green file as the
        // chosen picture.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        answer(editor, toPicker, picker);
        Intent toCropper = shadowOf(editor).getNextStartedActivity();
        answer(editor, toCropper, start(toCropper));
        assertEquals(60, shownPicture(editor).getWidth());
        assertEquals(80, shownPicture(editor).getHeight());
        // A second crop that can't be read leaves the first picture shown, not recycled.
        shadowOf(editor).receiveResult(toCropper, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "missing.png"))));
        assertFalse(shownPicture(editor).isRecycled());
        assertEquals(60, shownPicture(editor).getWidth());
    }

    // Job 5.
    @Test
    public void stickerPageShowsEachCategoryAndGoesBack() throws Exception {
        Editor_Activity editor = editor(null);
        load_stickers_View page = openStickerPage(editor);
        assertEquals(View.GONE, editor.toolBar.getVisibility());
        ImageView[] tabs = {page.stickerButton1, page.stickerButton2, page.stickerButton3, page.stickerButton4};
        ImageView[] pressed = {page.pressedStickerButton1, page.pressedStickerButton2, page.pressedStickerButton3, page.pressedStickerButton4};
        // Expected item counts for the four sticker tabs, in tab order.
        int[] counts = {21, 68, 20, 30};
        assertEquals(counts[0], page.stickerItemsView.getAdapter().getItemCount());
        // Going from the last tab down to the first makes the first click a real change from the
        // default first tab, and ends by returning to it.
        for (int tab = 3; tab >= 0; tab--) {
            tabs[tab].performClick();
            assertEquals(counts[tab], page.stickerItemsView.getAdapter().getItemCount());
            for (int other = 0; other < 4; other++) {
                // Exactly one pressed image is visible, the one for the tab just clicked.
                assertEquals(other == tab ? View.VISIBLE : View.GONE, pressed[other].getVisibility());
            }
        }
        page.backToEditButton.performClick();
        assertEquals(View.VISIBLE, editor.toolBar.getVisibility());
        assertEquals(View.GONE, editor.stickerPanel.getVisibility());
    }

    // Job 6.
    @Test
    public void aTappedStickerIsAddedWithTheChosenOpacity() throws Exception {
        Editor_Activity editor = editor(null);
        final RecyclerView grid = openStickerPage(editor).stickerItemsView;
        // The grid's images arrive asynchronously, so this waits until the first cell has a
        // drawable before tapping it.
        idleUntil(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        grid.getChildAt(0).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof Editor_Activity.Opacity_dialogue);
        Editor_Activity.Opacity_dialogue dialog = (Editor_Activity.Opacity_dialogue) ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        // 128 of 255 is about half opacity. The preview shows it at once.
        dialog.opacitySeekBar.setProgress(128);
        assertEquals(128, dialog.previewImage.getImageAlpha());
        dialog.doneButton.performClick();
        // The new sticker becomes active and is the only entry in stickerViews.
        assertEquals(Collections.singletonList(editor.activeSticker), editor.stickerViews);
        assertSame(editor.stickerContainer, editor.activeSticker.getParent());
        shadowOf(getMainLooper()).idle();
        Bitmap drawn = draw(editor.activeSticker);
        // The tolerance of 2 allows for rounding when the half-transparent green is blended into
        // the drawn bitmap.
        assertEquals(128, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)), 2);
    }

    // Job 7.
    @Test
    public void stickersMoveSwitchScaleAndDelete() throws Exception {
        Editor_Activity editor = editor(null);
        StickerView first = addSticker(editor, 40);
        StickerView second = addSticker(editor, 40);
        View container = editor.stickerContainer;
        float x = container.getWidth() / 2f;
        float y = container.getHeight() / 2f;
        // Both 40 px stickers start centred, with second on top and in edit mode. The drag starts
        // on second's body, away from its handles, so it moves second 100 px to the right.
        drag(container, x, y, x + 100, y);
        // second now spans x + 80 to x + 120, so it declines the tap, and first, which is not in
        // edit mode, reports onEdit.
        tap(container, x, y);
        assertSame(first, editor.activeSticker);
        // (x + 20, y + 20) is first's bottom-right handle, so this scales about its centre (x, y).
        // The distance goes from about 28.3 to 56.6, which is a scale of 2 with no rotation, so
        // first becomes 80 px wide with its top-left corner at (x - 40, y - 40).
        drag(container, x + 20, y + 20, x + 40, y + 40);
        tap(container, 5, 5);
        tap(container, x - 38, y - 38);
        // Judging by this assertion, the tap at (5, 5) takes first out of edit mode. The tap on
        // its corner then only reselects it, and the next tap at the same point hits the delete
        // handle.
        assertEquals(2, editor.stickerViews.size());
        tap(container, x - 38, y - 38);
        assertEquals(Collections.singletonList(second), editor.stickerViews);
        // Deleting also removes the view from the container, not only from the list.
        assertEquals(-1, editor.stickerContainer.indexOfChild(first));
    }

    // Job 8.
    @Test
    public void saveWritesPictureAndStickersAndShowsTheResult() throws Exception {
        Editor_Activity editor = editor(picture(new File(app.getCacheDir(), "photo.png"), 320, 470, Color.BLUE));
        // A 40 px green sticker centred over a blue 320 by 470 picture.
        addSticker(editor, 40);
        editor.saveButton.performClick();
        File saved = new File(FilePath.getPath(editor), editor.getOutputFileName());
        Intent toResult = shadowOf(editor).getNextStartedActivity();
        assertEquals("file://" + saved.getAbsolutePath(), toResult.getStringExtra("imageUri"));
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved));
        int x = png.getWidth() / 2;
        int y = png.getHeight() / 2;
        assertEquals(Color.GREEN, png.getPixel(x, y));
        // Where the delete handle stands in edit mode, outside the sticker: the picture.
        assertEquals(Color.BLUE, png.getPixel(x - 28, y - 28));
        Activity result = start(toResult);
        ImageView shown = result.findViewById(R.id.result_image);
        // The result screen shows the saved file at its full width.
        assertEquals(png.getWidth(), shown.getDrawable().getIntrinsicWidth());
    }

    // Job 9.
    @Test
    public void myWorkShowsTheSavedPicturesNewestFirst() throws Exception {
        Editor_Activity editor = editor(null);
        File older = new File(FilePath.getPath(editor), "older.png");
        File newer = new File(FilePath.getPath(editor), "newer.png");
        picture(older, 10, 10, Color.RED);
        picture(newer, 10, 10, Color.RED);
        // Moves older's time back to 1000000 ms so the order doesn't depend on how close together
        // the two files were written.
        older.setLastModified(1000000);
        editor.myWorkButton.performClick();
        Work_Activity work = (Work_Activity) start(shadowOf(editor).getNextStartedActivity());
        // Compares the adapter's whole list, so any other PNG in the folder would fail this test.
        assertEquals(Arrays.asList(newer, older), ((Work_Activity.Work_adapter) work.workItemsView.getAdapter()).pictures);
    }

    // Job 10.
    @Test
    public void leavingAsksFirst() {
        Editor_Activity editor = editor(null);
        editor.homeButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog and the editor stays open.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        editor.homeButton.performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Main_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Confirming from the home button starts the home activity but does not finish the editor,
        // while confirming after Back does finish it.
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    // Job 11, on the Audience Network.
    @Test
    public void adsShowAndMoveBetweenContainers() throws Exception {
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        loadAds("facebook");
        // The banner is placed in the container home stored on the application.
        assertSame(app.bannerContainer, app.facebookBanner.getParent());
        app.showInterstitial(home);
        // Showing the interstitial uses up the loaded ad, and the wait that follows sees a new one
        // load.
        assertFalse(app.facebookInterstitial.isAdLoaded());
        idleUntil(() -> app.facebookInterstitial.isAdLoaded());
        RelativeLayout other = new RelativeLayout(home);
        app.showBanner(home, other);
        assertSame(other, app.facebookBanner.getParent());
        // showBanner moves the banner into the new container and leaves the old one empty.
        assertEquals(0, app.bannerContainer.getChildCount());
    }

    // The rules the jobs rest on.

    @Test
    public void noAdsLoadWithoutAConfigOrForAnUnknownNetwork() throws Exception {
        // At start url is empty, as decrypt has nothing to decode with: the request ends in its
        // error listener.
        assertEquals("", app.url);
        // Waits until the request to the empty url has ended in its error listener, leaving
        // networkName empty.
        idleUntil(this::requestDone);
        assertEquals("", app.networkName);
        loadAds("Unity");
        assertEquals("Unity", app.networkName);
        // An unknown network name is stored, but neither kind of interstitial is created.
        assertNull(app.interstitialAd);
        assertNull(app.facebookInterstitial);
    }

    @Test
    public void everySecondPressOfGalleryOrDoneShowsAnInterstitial() throws Exception {
        loadAds("Admob");
        Editor_Activity editor = editor(null);
        // First counted press: nothing is shown.
        editor.galleryButton.performClick();
        assertTrue(app.interstitialAd.isLoaded());
        // Cancelling the opacity dialog adds no sticker and, judging by the unchanged ad, is not
        // counted.
        opacityDialog(editor).cancelButton.performClick();
        assertTrue(app.interstitialAd.isLoaded());
        assertEquals(0, editor.stickerViews.size());
        // Second counted press: the interstitial is shown and so is no longer loaded, and the wait
        // that follows sees it reload.
        opacityDialog(editor).doneButton.performClick();
        assertFalse(app.interstitialAd.isLoaded());
        idleUntil(() -> app.interstitialAd.isLoaded());
    }

    @Test
    public void onTopMovesOnlyAStickerThatIsNotLast() throws Exception {
        Editor_Activity editor = editor(null);
        // Both stickers are centred, small is on top and active, and big's corners stand 50 px
        // from the centre.
        StickerView big = addSticker(editor, 100);
        StickerView small = addSticker(editor, 40);
        float x = editor.stickerContainer.getWidth() / 2f;
        float y = editor.stickerContainer.getHeight() / 2f;
        // This is small's top-right handle. small is already last, so the order stays the same.
        tap(editor.stickerContainer, x + 20, y - 20);
        assertEquals(Arrays.asList(big, small), editor.stickerViews);
        // This point is outside small's 40 px bitmap but inside big's, so big reports onEdit and
        // becomes active.
        tap(editor.stickerContainer, x + 40, y);
        // This is big's top-right handle, which moves big after small.
        tap(editor.stickerContainer, x + 50, y - 50);
        assertEquals(Arrays.asList(small, big), editor.stickerViews);
    }

    @Test
    public void aFailedCropShowsItsMessage() throws Exception {
        Editor_Activity editor = editor(null);
        editor.galleryButton.performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivity();
        ArrayList<Uri> missing = new ArrayList<>(Collections.singletonList(Uri.fromFile(new File(app.getCacheDir(), "missing.png"))));
        // The picker result carries an "intent_path" list holding a file that does not exist.
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", missing));
        Intent toCropper = shadowOf(editor).getNextStartedActivity();
        Activity cropper = start(toCropper);
        // The cropper gives up with result code 204. Once that is handed back, the editor shows a
        // toast naming the file.
        assertEquals(204, shadowOf(cropper).getResultCode());
        answer(editor, toCropper, cropper);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.png"));
    }

    @Test
    public void noPictureOrAnUnreadableOneOpensAnEmptyEditor() {
        // Both with no extra and with a path that cannot be read, the main image holds no bitmap.
        assertNull(shownPicture(editor(null)));
        assertNull(shownPicture(editor(Uri.fromFile(new File(app.getCacheDir(), "missing.png")))));
    }

    // Helpers.

    /** Serves a config for the network on 127.0.0.1, points the app at it and waits for the ads. */
    private void loadAds(String network) throws Exception {
        // One AdsController entry naming the network, with short placeholder ids for each ad slot.
        final byte[] config = ("{\"AdsController\":[{\"NetworkAds\":\"" + network + "\",\"BannerAdMob\":\"b\","
                + "\"InterstitialAdMob\":\"i\",\"BannerFacebook\":\"fb\",\"InterstitialFacebook\":\"fi\"}]}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 makes the system choose a free port, and binding to the loopback address keeps
        // the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(config);
            }
        });
        server.start();
        app.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
        // fetchAdConfig is called again because url was replaced after the application had already
        // started.
        app.fetchAdConfig();
        idleUntil(this::requestDone);
    }

    /** True once the app's ad config request has been answered, with a response or an error. */
    private boolean requestDone() {
        final boolean[] pending = {false};
        // Used as a probe: the filter visits each request still queued and returns false, so
        // nothing is cancelled. Any visit means the request is still pending. The one-element
        // array lets the lambda write a result back.
        app.requestQueue.cancelAll(request -> {
            pending[0] = true;
            return false;
        });
        return !pending[0];
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms. When the condition still fails, the assertion below fails
        // the test instead of hanging.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Also moves the clock on, for Picasso's batches of results.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            // A real sleep lets background threads, such as the HTTP server and network dispatch,
            // make progress while the main looper is paused.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Uri picture(File file, int width, int height, int color) throws IOException {
        // A solid-colour picture, so any pixel checked tells which layer was drawn there.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private Editor_Activity editor(Uri picture) {
        Intent intent = new Intent(app, Editor_Activity.class);
        if (picture != null) {
            // Without the extra, the editor opens with no picture.
            intent.putExtra("imageUri", picture.toString());
        }
        Editor_Activity editor = Robolectric.buildActivity(Editor_Activity.class, intent).setup().get();
        // Runs work the activity posted during setup, such as layout and decoding, before the test
        // touches its views.
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    private static Bitmap shownPicture(Editor_Activity editor) {
        return ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is taken from the intent's component, so the app's own intents decide
        // what starts.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Hands the result of the activity started with the request back to the one that started it. */
    private static void answer(Activity from, Intent request, Activity started) {
        // Copies the started activity's result code and data, whatever it set before returning.
        shadowOf(from).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static load_stickers_View openStickerPage(Editor_Activity editor) {
        editor.stickerButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.stickerPanel.getVisibility());
        // Assumes the sticker page is the only fragment, which makes it the first one.
        return (load_stickers_View) editor.getSupportFragmentManager().getFragments().get(0);
    }

    private static Editor_Activity.Opacity_dialogue opacityDialog(Editor_Activity editor) {
        // Opens the dialog directly with a blank 40 px bitmap, without going through the sticker
        // grid.
        editor.showOpacityDialog(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(getMainLooper()).idle();
        return (Editor_Activity.Opacity_dialogue) ShadowDialog.getLatestDialog();
    }

    /** Adds a green square sticker of that size through the editor and lays it out. */
    private static StickerView addSticker(Editor_Activity editor, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        editor.addSticker(bitmap);
        shadowOf(getMainLooper()).idle();
        // addSticker makes the new sticker the active one, so it is returned through that field.
        return editor.activeSticker;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // Dispatched through the given view, so a container passes the event to its children,
        // topmost first, and a child that declines ACTION_DOWN lets the next one try.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Idles after the tap so click handlers and dialogs posted by the stickers run before the
        // next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        // A single ACTION_MOVE carries the whole displacement, so a move is applied once and a
        // scale uses one ratio.
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }
}
