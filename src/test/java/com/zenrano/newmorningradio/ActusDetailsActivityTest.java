/*
 * Robolectric tests that start the generated ActusDetailsActivity_ through its intent builder and
 * check what initActivity and the click handlers put on screen. The ouvre helper builds one fixed
 * article whose item carries a single media key, so each test chooses either video mode or image
 * mode. The photo test runs a local ServeurImages and polls the main looper while the background
 * download finishes. The other tests cover the back button, revealing the article, the two
 * drawers, re-reading extras after setIntent, and starting the screen for a result from platform
 * and support fragments.
 */
package com.zenrano.newmorningradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActusDetailsActivityTest {

    /**
     * setup() drives create, start and resume, so initActivity has already run when the activity
     * is returned. Apart from "titre", only the key passed in is set: "video" skips the image
     * path, and "image" hides the player.
     */
    private static ActusDetailsActivity ouvre(String cle, String url) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("titre", "Concert ce soir");
        item.put(cle, url);
        Intent intent = ActusDetailsActivity_.intent(RuntimeEnvironment.getApplication())
                .headerText("Actus").headerTextColor("#FFFFFF").headerColor("#1565C0")
                .dateFormatted("17/12/2026 - Léa").rssContenu("<p>Bonjour</p>").partage("https://radio/1")
                .item(item).get();
        return Robolectric.buildActivity(ActusDetailsActivity_.class, intent).setup().get();
    }

    @Test
    public void ouvreLArticleEtPasseLaVideoAuLecteur() {
        ActusDetailsActivity a = ouvre("video", "http://radio/clip.mp4");
        assertEquals("Actus", a.titre_header.getText().toString());
        // "#FFFFFF" parses to the same int as Color.WHITE.
        assertEquals(Color.WHITE, a.titre_header.getCurrentTextColor());
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) a.header_bg.getBackground()).getColor());
        assertEquals("Concert ce soir", a.titleArticle.getText().toString());
        assertEquals("17/12/2026 - Léa", a.date_auteur.getText().toString());
        // The shadow records the last loadDataWithBaseURL call, so the raw HTML can be compared
        // directly.
        assertEquals("<p>Bonjour</p>", shadowOf(a.content).getLastLoadDataWithBaseURL().data);
        // The player's first child is the VideoView that setUp created.
        assertEquals("http://radio/clip.mp4", shadowOf((VideoView) a.video.getChildAt(0)).getVideoURIString());
        assertEquals(View.GONE, a.photo.getVisibility());
        // initActivity never touches textArticle, so it is hidden from the start; only
        // show_article reveals it.
        assertEquals(View.GONE, a.textArticle.getVisibility());
    }

    @Test
    public void afficheLaPhotoTelechargee() throws Exception {
        // A 6 by 4 PNG, so the intrinsic width of 6 checked below identifies this image.
        ServeurImages serveur = new ServeurImages(6, 4);
        try {
            ActusDetailsActivity a = ouvre("image", serveur.url("/photo"));
            // Polls up to 250 times at 20 ms, about 5 s. The download runs on its own thread and
            // posts its result to the main looper, which Robolectric runs only when it is idled.
            for (int i = 0; i < 250 && a.photo.getDrawable() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(6, a.photo.getDrawable().getIntrinsicWidth());
            assertEquals(View.GONE, a.video.getVisibility());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            serveur.arrete();
        }
    }

    @Test
    public void retourFermeLEcran() {
        ActusDetailsActivity a = ouvre("video", "http://radio/clip.mp4");
        a.btn_retour.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void afficheLArticle() {
        ActusDetailsActivity a = ouvre("video", "http://radio/clip.mp4");
        a.show_article.performClick();
        assertEquals(View.VISIBLE, a.textArticle.getVisibility());
        assertEquals(View.GONE, a.show_article.getVisibility());
    }

    @Test
    public void menuEtFluxOuvrentLeursTiroirs() {
        // Each button gets a fresh activity, so a drawer left open by the previous round cannot
        // affect the check.
        int[] boutons = {R.id.btn_menu, R.id.btn_flux, R.id.btn_flux_mini};
        for (int bouton : boutons) {
            ActusDetailsActivity a = ouvre("video", "http://radio/clip.mp4");
            View tiroir = bouton == R.id.btn_menu ? a.left_view : a.right_view;
            a.findViewById(bouton).performClick();
            // Opening a drawer is animated. Each step advances the looper by 16 ms and calls
            // computeScroll to move the drawer, for at most 100 steps.
            for (int i = 0; i < 100 && !a.drawer_layout.isDrawerOpen(tiroir); i++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                a.drawer_layout.computeScroll();
            }
            assertTrue(a.drawer_layout.isDrawerOpen(tiroir));
            // Only the drawer that matches the button opens.
            assertFalse(a.drawer_layout.isDrawerOpen(bouton == R.id.btn_menu ? a.right_view : a.left_view));
        }
    }

    @Test
    public void relitLesExtrasAuNouvelIntent() {
        ActusDetailsActivity a = ouvre("video", "http://radio/clip.mp4");
        // The generated setIntent injects the extras again: headerText takes the new value, while
        // dateFormatted, absent from the new intent, keeps the old one.
        a.setIntent(ActusDetailsActivity_.intent(a).headerText("Podcasts").get());
        assertEquals("Podcasts", a.headerText);
        assertEquals("17/12/2026 - Léa", a.dateFormatted);
    }

    @Test
    public void startForResultDepuisUnFragment() {
        Activity hote = Robolectric.setupActivity(Activity.class);
        Fragment fragment = new Fragment();
        hote.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // Starting from a platform Fragment goes through the host activity, whose shadow records
        // request code 7 unchanged.
        ActusDetailsActivity_.intent(fragment).startForResult(7);
        ShadowActivity.IntentForResult lance = shadowOf(hote).getNextStartedActivityForResult();
        assertEquals(ActusDetailsActivity_.class.getName(), lance.intent.getComponent().getClassName());
        assertEquals(7, lance.requestCode);

        FragmentActivity hoteSupport = Robolectric.setupActivity(FragmentActivity.class);
        android.support.v4.app.Fragment fragmentSupport = new android.support.v4.app.Fragment();
        hoteSupport.getSupportFragmentManager().beginTransaction().add(fragmentSupport, "f").commit();
        // commit() is asynchronous, so the pending transaction is executed before the fragment is
        // used.
        hoteSupport.getSupportFragmentManager().executePendingTransactions();
        ActusDetailsActivity_.intent(fragmentSupport).startForResult(9);
        lance = shadowOf(hoteSupport).getNextStartedActivityForResult();
        assertEquals(ActusDetailsActivity_.class.getName(), lance.intent.getComponent().getClassName());
        // FragmentActivity garde la requête dans les 16 bits bas et l'index du fragment au-dessus
        assertEquals(9, lance.requestCode & 0xffff);
        // A non-zero upper part is what makes the raw code exceed 0xffff.
        assertTrue(lance.requestCode > 0xffff);
    }

}
