/*
 * Builds one PNG of the requested size in memory and answers every request with it, with status
 * 200 and the exact length. Tests read the per-path count to see whether a file was downloaded
 * again.
 */
package com.zenrano.newmorningradio;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Serveur HTTP de test sur la boucle locale : sert une image PNG sur tout chemin et compte les requêtes
class ServeurImages {

    private final Map<String, Integer> requetes = new ConcurrentHashMap<>();
    private final HttpServer serveur;

    ServeurImages(int largeur, int hauteur) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] octets = png.toByteArray();
        // Port 0 lets the system pick a free port, and url() reads the real port back from the
        // bound address.
        serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serveur.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange echange) throws IOException {
                // merge starts a new path at 1 and adds 1 for each later request. The map is
                // concurrent because the server's handler thread writes while the test thread
                // reads.
                requetes.merge(echange.getRequestURI().getPath(), 1, Integer::sum);
                echange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                echange.sendResponseHeaders(200, octets.length);
                OutputStream os = echange.getResponseBody();
                os.write(octets);
                os.close();
            }
        });
        serveur.start();
    }

    String url(String chemin) {
        return "http://127.0.0.1:" + serveur.getAddress().getPort() + chemin;
    }

    int requetes(String chemin) {
        // Returns 0 for a path never requested.
        return requetes.getOrDefault(chemin, 0);
    }

    void arrete() {
        // A delay of 0 stops without waiting for exchanges still in progress.
        serveur.stop(0);
    }

}
