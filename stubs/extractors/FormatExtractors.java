// Stand-in: the app's renamed ExoPlayer DefaultExtractorsFactory: hands on to the real one.
package extractors;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class FormatExtractors implements ExtractorsFactory {
    private final DefaultExtractorsFactory factory = new DefaultExtractorsFactory();

    @Override
    public Extractor[] createExtractors() {
        return factory.createExtractors();
    }
}
