/*
 * Adapts Glide's asset-path fetcher so an asset arrives as an InputStream: the base class opens it
 * through loadResource and hands the same stream back to close.
 */
package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * A loader for loading assets input stream as {@link InputStream}.
 */
public class AssetStreamLoader extends AssetPathFetcher<InputStream> {

    public AssetStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Class<InputStream> getDataClass() {
        // Tells Glide the data type this fetcher yields, which must match what loadResource
        // returns.
        return InputStream.class;
    }

    @Override
    protected void close(InputStream stream) throws IOException {
        stream.close();
    }

    @Override
    protected InputStream loadResource(AssetManager assetManager, String assetPath) throws IOException {
        // The path is relative to the assets folder; a missing asset makes open throw IOException.
        return assetManager.open(assetPath);
    }
}
