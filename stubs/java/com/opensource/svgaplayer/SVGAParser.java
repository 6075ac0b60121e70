// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser): downloads a .svga file and decodes the PNG images in it (zip form, or zlib-deflated form), calling back on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * The context is ignored here, while SVGAPlayer's parser keeps the one it is given.
     */
    public SVGAParser(Context context) {
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final SVGAVideoEntity entity = decode(download(url));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(entity);
                        }
                    });
                } catch (Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }
        }).start();
    }

    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    private static byte[] download(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * Only the PNG bitmaps are taken from the file, and the movie's sprites, frames and audio are
     * dropped, whereas SVGAPlayer builds a full animation entity from them.
     */
    private static SVGAVideoEntity decode(byte[] data) throws IOException {
        List<Bitmap> images = new ArrayList<>();
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.getName().endsWith(".png")) {
                        byte[] png = readAll(zip);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                        if (bitmap != null) images.add(bitmap);
                    }
                }
            }
        } else {
            byte[] movie = readAll(new InflaterInputStream(new java.io.ByteArrayInputStream(data)));
            for (int i = indexOfPng(movie, 0); i >= 0; i = indexOfPng(movie, i + PNG.length)) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(movie, i, movie.length - i);
                if (bitmap != null) images.add(bitmap);
            }
        }
        if (images.isEmpty()) throw new IOException("no images in SVGA data");
        return new SVGAVideoEntity(images);
    }

    private static int indexOfPng(byte[] data, int from) {
        outer:
        for (int i = from; i <= data.length - PNG.length; i++) {
            for (int j = 0; j < PNG.length; j++) {
                if (data[i + j] != PNG[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
