/*
 * JUnit tests drive the navbar applet without a browser. A stub host supplies parameters and a
 * code base, and records the documents and status text the applet asks for. start builds and
 * initialises an applet from key/value pairs, and paint renders it into a 200x200 image. Clicks
 * are simulated by calling mouseDown with pixel coordinates. Results are checked through the line
 * array, the selected line, the host's records and pixel counts in 18-pixel rows.
 */
import static org.junit.Assert.*;

import java.applet.*;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.*;
import org.junit.Test;

//================================ Tests of navbar ================================

public class navbarTest
{
    /**
     * There are seven entries split by '|' with fields split by '^', and a leading x marks a
     * folder. The indexes are 0 Home, 1 Products, 2 Overview, 3 Software, 4 Editor, 5 Support and
     * 6 FAQ. At start only the three level-1 entries, Home, Products and Support, are drawn.
     */
    static final String DATA = "1^Home^index.html|x^1^Products^products.html|2^Overview^overview.html|"
        + "x^2^Software^software.html|3^Editor^editor.html|x^1^Support^support.html|2^FAQ^faq.html";

    // Plays the host: hands parameters and the code base, records what the applet asks of it.
    static class host implements AppletStub, AppletContext
    {
        /**
         * start fills this before init, so the applet can read it during init; a missing key
         * yields null.
         */
        Map<String, String> params = new HashMap<>();
        /**
         * Each entry is the requested URL and target joined by a space; the one-argument
         * showDocument records the target as null.
         */
        List<String> shown = new ArrayList<>();
        String status;

        public boolean isActive() { return true; }
        public URL getDocumentBase() { return getCodeBase(); }
        public URL getCodeBase() {
            try { return new URL("http://localhost:8765/"); } catch (Exception e) { throw new RuntimeException(e); }
        }
        public String getParameter(String name) { return params.get(name); }
        public AppletContext getAppletContext() { return this; }
        public void appletResize(int width, int height) {}
        public AudioClip getAudioClip(URL url) { return null; }
        public Image getImage(URL url) { return null; }
        public Applet getApplet(String name) { return null; }
        public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
        public void showDocument(URL url) { showDocument(url, null); }
        public void showDocument(URL url, String target) { shown.add(url + " " + target); }
        public void showStatus(String text) { status = text; }
        public void setStream(String key, InputStream stream) {}
        public InputStream getStream(String key) { return null; }
        public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
    }

    host host = new host();

    navbar start(String... params)
    {
        // Arguments alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) host.params.put(params[i], params[i+1]);
        navbar bar = new navbar();
        // The stub must be set before init, since parameter lookups go through it.
        bar.setStub(host);
        bar.setSize(200, 200);
        bar.init();
        return bar;
    }

    BufferedImage paint(navbar bar)
    {
        // The image matches setSize, so every row fits. getRGB still reports an alpha byte, hence
        // the 0xFFFFFF masks below.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        bar.paint(image.getGraphics());
        return image;
    }

    // Pixels of the given colour in row 'row' (18 pixels a row), from below the descenders of
    // the row above down to this row's baseline.
    static int count(BufferedImage image, int row, int rgb)
    {
        int n = 0;
        // Row 2, for instance, scans y 40 to 51.
        for (int y = row*18 + 4; y < row*18 + 16; y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) n++;
        return n;
    }

    static void assertRows(BufferedImage image, int rows)
    {
        // The loop runs one past the last expected row. Rows 0 to rows-1 must hold black caption
        // pixels and row 'rows' must hold none, so assertRows(image, 3) fails if a fourth line is
        // drawn.
        for (int row = 0; row <= rows; row++)
            assertEquals("captions in row " + row, row < rows, count(image, row, 0x000000) > 0);
    }

//------------------------------- What a user does ----------------------------

    @Test public void showsLevelOneLinesInBackColor()
    {
        BufferedImage image = paint(start("data", DATA, "backColor", "FFFFCC"));
        // The bottom-right pixel lies below every drawn line, so it shows only the background.
        assertEquals(0xFFFFCC, image.getRGB(199, 199) & 0xFFFFFF);
        assertRows(image, 3);
    }

    @Test public void folderIconOpensAndClosesItsChildren()
    {
        navbar bar = start("data", DATA);
        // x 5 hits the level-1 folder icon, and y 23 falls in row 1, Products.
        bar.mouseDown(null, 5, 18 + 5);
        assertTrue(bar.lineArray[2].isVisible && bar.lineArray[3].isVisible);
        // Editor stays hidden because its own folder, Software, is still closed.
        assertFalse(bar.lineArray[4].isVisible);
        assertRows(paint(bar), 5);
        bar.mouseDown(null, 5, 18 + 5);
        assertFalse(bar.lineArray[2].isVisible || bar.lineArray[3].isVisible);
        assertRows(paint(bar), 3);
        // Toggling a folder does not follow its link.
        assertTrue(host.shown.isEmpty());
    }

    @Test public void captionClickShowsLinkInTargetAndHighlights()
    {
        navbar bar = start("data", DATA, "target", "main", "hiliteColor", "0000FF");
        bar.mouseDown(null, 5, 18 + 5);
        bar.mouseDown(null, 60, 2*18 + 5);  // Overview, third visible line
        assertEquals(List.of("http://localhost:8765/overview.html main"), host.shown);
        BufferedImage image = paint(bar);
        // Only the clicked row carries the highlight colour.
        assertTrue(count(image, 2, 0x0000FF) > 0);
        assertEquals(0, count(image, 1, 0x0000FF) + count(image, 3, 0x0000FF));
    }

//---------------------------------- The rules --------------------------------

    @Test public void oneBranchPerLevelAndToggleClearsHighlight()
    {
        navbar bar = start("data", DATA);
        bar.mouseDown(null, 60, 5);          // Home caption: highlighted
        bar.mouseDown(null, 5, 18 + 5);      // open Products
        // At level 2 the icon sits at x 20, and Software is the fourth visible line.
        bar.mouseDown(null, 20, 3*18 + 5);   // open Software
        assertTrue(bar.lineArray[4].isVisible);
        bar.mouseDown(null, 5, 5*18 + 5);    // open Support
        // Opening Support closes its sibling Products and the open Software below it, which hides
        // indexes 2 to 4.
        for (int i = 2; i <= 4; i++) assertFalse(bar.lineArray[i].isVisible);
        assertFalse(bar.lineArray[1].isOpen || bar.lineArray[3].isOpen);
        assertTrue(bar.lineArray[5].isOpen && bar.lineArray[6].isVisible);
        assertEquals(-1, bar.selectedLine);
    }

    @Test public void clicksBelowLinesOrLeftOfIconDoNothing()
    {
        navbar bar = start("data", DATA);
        bar.mouseDown(null, 5, 18 + 5);      // open Products
        // Only five lines are visible, so row 5 is empty and the click hits nothing.
        bar.mouseDown(null, 60, 5*18 + 5);   // below the last visible line
        bar.mouseDown(null, 5, 3*18 + 5);    // left of Software's icon
        assertFalse(bar.lineArray[3].isOpen || bar.lineArray[4].isVisible);
        assertTrue(host.shown.isEmpty());
    }

    @Test public void folderCaptionFollowsLinkWithoutToggling()
    {
        navbar bar = start("data", DATA);
        bar.mouseDown(null, 60, 18 + 5);
        // With no target parameter the applet passes _blank.
        assertEquals(List.of("http://localhost:8765/products.html _blank"), host.shown);
        assertFalse(bar.lineArray[1].isOpen || bar.lineArray[2].isVisible);
    }

    @Test public void linkWithoutUrlShowsError()
    {
        // The URL class has no handler for the zz protocol, so this link cannot become a URL; the
        // test expects an error in the status bar and no document shown.
        navbar bar = start("data", "1^Bad^zz:page");
        bar.mouseDown(null, 60, 5);
        assertTrue(host.status.startsWith("Error"));
        assertTrue(host.shown.isEmpty());
    }

    @Test public void linesParseAndDefaultsHold()
    {
        // A folder parses from four fields and starts hidden, and a link parses from three fields
        // and starts visible.
        navbarline folder = new navbarline("x^2^Docs^docs.html");
        assertTrue(folder.isFolder && !folder.isVisible);
        assertEquals(2, folder.level);
        assertEquals("Docs", folder.caption);
        navbarline link = new navbarline("1^Home^index.html");
        assertTrue(!link.isFolder && link.isVisible);
        assertEquals("index.html", link.link);
        BufferedImage image = paint(start("data", "1^A^a.html|1^B^b.html"));
        // Without backColor the background is white.
        assertEquals(0xFFFFFF, image.getRGB(199, 199) & 0xFFFFFF);
        assertRows(image, 2);
    }
}
