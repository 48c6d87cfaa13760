/*
 * Reads text files from the app's assets into a single String, line by line.
 */
package com.quavotec.pfei.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsReader {

    private final AssetManager mAssetManager;

    public AssetsReader(Context context) {
        this.mAssetManager = context.getAssets();
    }

    /**
     * Each line is appended with a trailing newline, so a file without a final line break gains
     * one. A missing or unreadable file is logged and yields null instead of throwing. Bytes are
     * decoded with the platform default charset.
     */
    public String getTextFile(String fileName) {
        final StringBuilder textBuilder = new StringBuilder();
        try {
            final InputStream input = mAssetManager.open(fileName);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String str;
            while ((str = reader.readLine()) != null) {
                textBuilder.append(str).append("\n");
            }
            input.close();
            reader.close();
        } catch (IOException ex) {
            Logger.e("Failed to read assets file: %s", fileName);
            return null;
        }
        return textBuilder.toString();
    }
}
