package thumb.url;

import static org.junit.Assert.assertEquals;

import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WikipediaSearchItem;

import org.junit.Test;

public class ThumbnailUrlsTest {
	private static final String COMMONS = "https://upload.wikimedia.org/wikipedia/commons/";

	@Test
	public void fileNamesAndThumbUrls() {
		assertEquals("Earth.png", ThumbnailUrls.getFileName(COMMONS + "thumb/9/97/Earth.png/463px-Earth.png"));
		assertEquals("Map.svg", ThumbnailUrls.getFileName(COMMONS + "thumb/a/ab/Map.svg/200px-Map.svg.png"));
		assertEquals("Earth.png", ThumbnailUrls.getFileName(COMMONS + "9/97/Earth.png"));

		assertEquals(COMMONS + "thumb/9/97/Earth.png/200px-Earth.png",
				ThumbnailUrls.resizeThumbUrl(COMMONS + "thumb/9/97/Earth.png/463px-Earth.png", 200));
		assertEquals(COMMONS + "thumb/9/97/Earth.png/100px-Earth.png", ThumbnailUrls.resizeThumbUrl(COMMONS + "9/97/Earth.png", 100));
		assertEquals("https://upload.wikimedia.org/wikipedia/en/thumb/a/ab/Map.svg/100px-Map.svg.png",
				ThumbnailUrls.buildThumbUrl("https://upload.wikimedia.org/wikipedia/en/a/ab/Map.svg", 100));
		assertEquals(COMMONS + "9/97/Earth.png", ThumbnailUrls.toOriginalUrl(COMMONS + "thumb/9/97/Earth.png/463px-Earth.png"));
	}

	@Test
	public void unitThumbIsNarrowerThanStoredImage() {
		WikipediaSearchItem unit = new WikipediaSearchItem();
		unit.setIcon(COMMONS + "thumb/9/97/Earth.png/463px-Earth.png");
		ImageInfo info = new ImageInfo();
		info.setWidth(300);
		unit.setImageInfo(info);
		// With a 300 px stored image, asking for 320 gives 299 px, one below the stored width;
		// asking for 200 keeps 200.
		assertEquals(COMMONS + "thumb/9/97/Earth.png/299px-Earth.png", ThumbnailUrls.thumbnailForUnit(unit, 320));
		assertEquals(COMMONS + "thumb/9/97/Earth.png/200px-Earth.png", ThumbnailUrls.thumbnailForUnit(unit, 200));
	}
}
