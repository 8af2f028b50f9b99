import java.util.StringTokenizer;

//===================== Navigator Application class ==========
// This class stores for each line the level, caption, link and type of line
// A line can either be a folder or a link

class navbarline
{
    boolean  isFolder;    // TRUE if folder, FALSE if link
    boolean  isVisible;   // TRUE if line is visible (i.e. no parent is closed)
    boolean  isOpen;      // TRUE if the folder is open
    int      level;       // indent level
    String   caption;     // caption
    String   link;        // file to point to

    public navbarline(String line)  // Constructor
    {
        StringTokenizer tokens = new StringTokenizer(line, "^");
        // Lines are "[x^]level^caption^link". The extra leading field only marks a folder, and its
        // contents are ignored. Empty fields are skipped, which shifts the later ones.
        isFolder  = tokens.countTokens() > 3; // Folders have 4 fields while links have 3
        if (isFolder) tokens.nextToken();
        level  = Integer.parseInt(tokens.nextToken());
        // Only top-level lines are visible at start.
        isVisible = level == 1;
        caption = tokens.nextToken();
        link = tokens.nextToken();
        if (isFolder) isOpen = false;
	}

}
