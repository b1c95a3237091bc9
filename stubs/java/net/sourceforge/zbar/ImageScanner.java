package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ZBar's ImageScanner (the served zbar AAR needs native libraries built for Android
 * devices only): scanImage decodes the crop of a Y800/GREY frame with zxing's MultiFormatReader
 * over a PlanarYUVLuminanceSource and answers the number of codes found.
 */
public class ImageScanner {
    private final Map<Integer, Integer> config = new HashMap<Integer, Integer>();
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    public void setConfig(int symbol, int config, int value) {
        // The symbol argument is ignored and the stored settings are never read in this stub,
        // whereas ZBar applies each setting to the decoder.
        this.config.put(config, value);
    }

    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<Symbol>();
        if (image.data != null && ("Y800".equals(image.format) || "GREY".equals(image.format))) {
            int left = Math.max(0, Math.min(image.cropX, image.width - 1));
            int top = Math.max(0, Math.min(image.cropY, image.height - 1));
            int width = Math.max(1, Math.min(image.cropWidth, image.width - left));
            int height = Math.max(1, Math.min(image.cropHeight, image.height - top));
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                    left, top, width, height, false);
            try {
                // zxing decodes a single code, so this stub reports at most one per frame, whereas
                // ZBar reports every code it finds.
                Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                found.add(new Symbol(result.getText()));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
