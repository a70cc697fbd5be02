/*
 * Robolectric tests of the AppConfig singleton. They cover loading a stored configuration file,
 * storing a new JSON configuration together with its images, rejecting configurations without
 * tabs, and building the first menu tab. Before each test a fresh local image server starts and
 * the singleton is cleared, so getInstance reads the files again. The server counts requests per
 * path, which shows whether an image was downloaded again. The expected values show that JSON
 * numbers come back as doubles: idapplications 4 reads as 4.0.
 */
package com.zenrano.newmorningradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConfigTest {

    private Context context = RuntimeEnvironment.getApplication();
    private ServeurImages serveur;

    @Before
    public void demarre() throws Exception {
        serveur = new ServeurImages(4, 4);
        // Cleared after the server starts, so the test's first getInstance builds a new instance.
        reinitialise();
    }

    @After
    public void arrete() {
        serveur.arrete();
    }

    // Le singleton est statique : on le remet à zéro entre les tests
    private static void reinitialise() throws Exception {
        // Reads the static field named "config" by reflection; setAccessible lets the test write
        // null to it whatever its access, so the next getInstance rebuilds the singleton.
        Field config = AppConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
    }

    /**
     * Two tabs, the first with a nested "flux" list, and two images: logo.png and one named by
     * nomFond, both served by the local server. Storing with a different nomFond is how the tests
     * swap one image.
     */
    private String configuration(String nomFond) {
        return "{\"idapplications\":4,\"onglets\":[{\"titre\":\"Accueil\",\"icon\":\"home\",\"type\":\"rss\","
                + "\"nombre\":3,\"flux\":[{\"url\":\"f\"}]},{\"titre\":\"Podcasts\"}],\"images\":["
                + "{\"key\":\"logo\",\"nom\":\"logo.png\",\"url\":\"" + serveur.url("/logo.png") + "\"},"
                + "{\"key\":\"fond\",\"nom\":\"" + nomFond + "\",\"url\":\"" + serveur.url("/" + nomFond) + "\"}]}";
    }

    @Test
    public void chargeLaConfigurationStockee() throws Exception {
        // With no stored file, the test expects properties to be null.
        assertNull(AppConfig.getInstance(context).properties);

        // Reset so the files written next are read by a new instance.
        reinitialise();
        OutputStream os = context.openFileOutput("configuration.plist", Context.MODE_PRIVATE);
        os.write(configuration("fond.png").getBytes());
        os.close();
        os = context.openFileOutput("logo.png", Context.MODE_PRIVATE);
        // Only logo.png is written to disk, and only logo.png is expected among the image keys, so
        // a listed image that is missing on disk is left out.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        AppConfig config = AppConfig.getInstance(context);
        assertEquals(4.0, config.properties.get("idapplications"));
        assertEquals(new HashSet<>(Arrays.asList("logo.png")), config.images.keySet());
    }

    @Test
    public void stockeEtNeRetelechargeQueLesImagesChangees() {
        AppConfig config = AppConfig.getInstance(context);
        // storePlist returns true on success and saves both images into the app's files.
        assertTrue(config.storePlist(configuration("fond.png")));
        List<String> fichiers = Arrays.asList(context.fileList());
        assertTrue(fichiers.contains("logo.png") && fichiers.contains("fond.png"));
        assertEquals(new HashSet<>(Arrays.asList("logo.png", "fond.png")), config.images.keySet());

        assertTrue(config.storePlist(configuration("fond2.png")));
        fichiers = Arrays.asList(context.fileList());
        // fond.png, no longer listed, is removed. logo.png is unchanged and, as the count of 1
        // shows, is downloaded only once across both stores.
        assertFalse(fichiers.contains("fond.png"));
        assertTrue(fichiers.contains("fond2.png"));
        assertEquals(1, serveur.requetes("/logo.png"));
        assertEquals(1, serveur.requetes("/fond2.png"));
        assertEquals(new HashSet<>(Arrays.asList("logo.png", "fond2.png")), config.images.keySet());
    }

    @Test
    public void refuseUneConfigurationSansOnglets() throws Exception {
        AppConfig config = AppConfig.getInstance(context);
        assertTrue(config.storePlist(configuration("fond.png")));
        Map<String, Object> avant = config.properties;
        // A missing "onglets" key and an empty one are both rejected with false, and properties
        // stays the same instance.
        assertFalse(config.storePlist("{\"idapplications\":4,\"images\":[]}"));
        assertFalse(config.storePlist("{\"idapplications\":4,\"onglets\":[],\"images\":[]}"));
        assertSame(avant, config.properties);
        // After the reset, the stored file still holds the accepted configuration with two tabs.
        reinitialise();
        assertEquals(2, ((List) AppConfig.getInstance(context).properties.get("onglets")).size());
    }

    @Test
    public void accepteUneConfigurationSansImages() throws Exception {
        AppConfig config = AppConfig.getInstance(context);
        // A configuration with no "images" key at all is accepted and leaves the image map empty.
        assertTrue(config.storePlist("{\"idapplications\":4,\"onglets\":[{\"titre\":\"Accueil\"}]}"));
        assertTrue(config.images.isEmpty());
        reinitialise();
        assertEquals(4.0, AppConfig.getInstance(context).properties.get("idapplications"));
    }

    @Test
    public void construitLePremierOnglet() {
        AppConfig config = AppConfig.getInstance(context);
        assertTrue(config.storePlist(configuration("fond.png")));
        MenuItem onglet = config.getFirstOnglet();
        // The first tab gets id 0. Its configuration holds the scalar entries as strings ("3.0"
        // from the number 3, plus the title) but not the nested "flux" list.
        assertEquals(0, onglet.id);
        assertEquals("Accueil", onglet.titre);
        assertEquals("home", onglet.icon);
        assertEquals("rss", onglet.type);
        assertEquals("3.0", onglet.configuration.get("nombre"));
        assertEquals("Accueil", onglet.configuration.get("titre"));
        assertFalse(onglet.configuration.containsKey("flux"));
    }

}
