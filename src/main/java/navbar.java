import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import java.util.StringTokenizer;

//========================== NavBar Applet =================================

public class navbar extends Applet
{
    Image     linkIcon, openIcon, closeIcon; // GIFs for link and open/close
    Color     backColor, textColor, hiliteColor;// general colors
    Font      font;                  // captions font
    int       numLines;              // # of lines in the lines array
    navbarline lineArray[];           // array of the navbarlines
    int       selectedLine = -1;      // selected line index
    int       lineHeight, indent, textOffset, iconWidth;// measures
    String    target;                // target for URL

//---------------------------- Mouse functions -----------------------------

    public boolean mouseDown(Event e, int x, int y)
    {
		// Rows count only visible lines, so the row is mapped back to an array index below. With
		// lineHeight 18, y = 40 gives row 2, the third visible line.
		int i; int lineNum = y / lineHeight; int counter = 0;
        // First discover which line was selected.
		for (i=0; i<numLines; i++)
		  if (!lineArray[i].isVisible) continue;
		  else if (counter++ == lineNum) {selectedLine = i; break;}

        // If there is none do nothing
		if (i == numLines) return (true);
        // If a selection before the icon occurs do nothing
		if (x < (lineArray[selectedLine].level-1)*indent) return (true);

		// If it is a folder and click was on the icon do the folder
        if (lineArray[selectedLine].isFolder &&
              x <= (lineArray[selectedLine].level-1)*indent + iconWidth)
		{
			// Runs before the toggle. It hides every deeper line in the whole tree and closes
			// other folders at this level or deeper, so only one branch per level stays open.
			closeFolder();  // collapse all lower folders
			if (!lineArray[selectedLine].isOpen) {  // open the folder
				openFolder(); lineArray[selectedLine].isOpen = true;
			}  else  lineArray[selectedLine].isOpen = false;// close the folder
			// Folder toggles leave nothing highlighted. Link clicks keep their highlight.
			selectedLine = -1;		// Cancel selection
		}
		else
		{
        // In all other cases click is on the link, the caption or on a folder
        // caption, so we go to the linked URL
			try {
				// The link is resolved relative to the applet's code base, not the page.
				URL u = new URL(getCodeBase(),lineArray[selectedLine].link);
				getAppletContext().showDocument(u,target);
			} catch (Exception ex) {
				showStatus("Error "+ex);
			}
		}
		
        repaint();

		return (true);
	}

    void openFolder()  // Open a level of an already selected folder
    {
		int i;

		// A folder's contents are the lines that follow it, up to the next line at the same or a
		// shallower level. Only direct children (level + 1) are shown, because deeper folders were
		// just closed.
		for (i=selectedLine+1; i<numLines; i++) {
          if (lineArray[i].level <= lineArray[selectedLine].level) break;
			if (lineArray[i].level == lineArray[selectedLine].level + 1)
				lineArray[i].isVisible = true;
		}
	}

    void closeFolder()// Close all levels of already selected folder
    {
		int i;

		for (i=0; i<numLines; i++) {
			if (lineArray[i].isVisible && lineArray[i].level > lineArray[selectedLine].level)
				lineArray[i].isVisible = false;
			if (i != selectedLine && lineArray[i].level >= lineArray[selectedLine].level) 
				lineArray[i].isOpen = false;
		}
	}


//----------------------------- Applet initialization ----------------------

	public void init()
	{
        // Read all parameters and set default if no value was provided
		String str; // parameter string

		str = getParameter("lineHeight");
		lineHeight = str!=null? Integer.parseInt(str): 18;
		str = getParameter("indent");
		indent = str!=null? Integer.parseInt(str): 18;
		str = getParameter("textOffset");
		textOffset = str!=null? Integer.parseInt(str): 2;
		// Icons are drawn square, as wide as a row is high.
		iconWidth = lineHeight; // They have the same height
        // For the more problematic data parameter, we will require all lines
        // and break the continuous string into lines
        // based separated by a vertical line '|'
		str = getParameter("data");
		// "data" has no default. Repeated '|' separators yield no empty lines, because
		// StringTokenizer skips empty tokens.
		StringTokenizer tokens = new StringTokenizer(str, "|");
		numLines = tokens.countTokens();
		lineArray = new navbarline[numLines];
		for (int i=0; i < numLines; i++)
            lineArray[i] = new navbarline(tokens.nextToken());
		str = getParameter("fontName");
		String fontName = str!=null? str: "Arial";
		str = getParameter("fontSize");
		int fontSize = str!=null? Integer.parseInt(str): 12;
		font = new Font(fontName, Font.PLAIN, fontSize);
        // HTML colors are given in hexadecimal numbers so we have to translate
        // them and then use the translated numbers to create a color.
		str = getParameter("backColor"); // Set background color
		// The value must be bare hex such as "FF0000" for red. A leading '#' makes parseInt throw.
		backColor = str!=null? new Color(Integer.parseInt(str,16)): Color.white;
		str = getParameter("textColor");
		textColor = str!=null? new Color(Integer.parseInt(str,16)): Color.black;
		str = getParameter("hiliteColor");
		hiliteColor = str!=null? new Color(Integer.parseInt(str,16)): Color.red;
		str = getParameter("target");
		target = str!=null? str: "_blank";
        // Three bitmaps are used for this applet: link.gif, open.gif and
        // close.gif.
		linkIcon = getImage(getCodeBase(), "media/link.gif");
		openIcon = getImage(getCodeBase(), "media/open.gif");
		closeIcon = getImage(getCodeBase(), "media/close.gif");
		setBackground(backColor);
	}

//------------------------------ Paint functions ----------------------------
    // No flicker here: remove the clearing of the window
	public void update(Graphics g)
	{
		paint(g);
	}

    public void paint(Graphics g)
	{
		int     i, xOffset, yOffset = 0;
        Dimension d = size();

		// The whole area is filled here, since update() no longer clears it.
		g.setColor(backColor);// Works only for a non picture background
		g.fillRect(0,0,d.width,d.height);
		g.setColor(textColor);
		g.setFont(font);

        // Go through all lines, and determine for each line the x and y
        // offsets. Then figure out which of the 3 bitmaps
        // to draw.
		for (i=0; i<numLines; i++) {
			if (!lineArray[i].isVisible) continue;
			// Level 1 starts at x = 0. With indent 18, level 3 starts at x = 36.
			xOffset = indent*(lineArray[i].level-1);
			if (!lineArray[i].isFolder)
				g.drawImage(linkIcon, xOffset, yOffset, iconWidth, lineHeight, this);
			else if (lineArray[i].isOpen)
				g.drawImage(openIcon, xOffset, yOffset, iconWidth, lineHeight, this);
			else
				g.drawImage(closeIcon, xOffset, yOffset, iconWidth, lineHeight, this);
			// The row bottom is advanced first because drawString takes a baseline. In row 0 the
			// text baseline is at 18 - 2 = 16.
			yOffset += lineHeight;
            // If the selected line is this line change the color!
			if (i == selectedLine) g.setColor(hiliteColor);
			g.drawString(lineArray[i].caption,
				xOffset + iconWidth, yOffset - textOffset);
			if (i == selectedLine) g.setColor(textColor); // Reset to regular
		}

	}

}
