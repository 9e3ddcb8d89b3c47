/*
 * Shows a tabbed picker of emoji images read from the classpath and records which one the user has
 * ticked. The constructor builds six empty grid tabs, and a caller must then run loadContent,
 * which has loadTab fill each tab with PanelIcona cells. Each cell holds an image from
 * getImageIcon and a radio button whose action command is the "folder/file" text. Every radio
 * button reports to this panel's actionPerformed, which walks all six tabs through setChoosedIcon,
 * unticks every other cell and stores the clicked cell's icon, or null, in iconaSelezionata.
 * Callers read the outcome through getIconaSelezionata.
 */
package cyravio.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import cyravio.data.Category;

import org.apache.log4j.Logger;

/**
 * Pannello con l'elenco delle emoji
 */
public class EmojiJPanel extends javax.swing.JPanel implements ActionListener {

    /**
     * Holds the icon of the one ticked cell, or null. It starts as null and stays null until a
     * radio button is clicked. Only setChoosedIcon writes it: it gets the clicked cell's icon when
     * that button ends up ticked, and goes back to null when a click leaves the button unticked.
     * The stored object is the same ImageIcon the cell displays, so its description still reads
     * "folder/file", for example "smile/1f600.png".
     */
    private ImageIcon iconaSelezionata;

    /**
     * Returns the current pick with no side effects. actionPerformed updates the field as soon as
     * a button is clicked. A caller that reads it after a click sees the last ticked icon. A
     * caller that reads it before any click, or after the user unticks the chosen cell with a
     * second click, gets null.
     */
    public ImageIcon getIconaSelezionata() {
        return iconaSelezionata;
    }

    /**
     * Costruttore
     */
    public EmojiJPanel() {
        // Builds only the empty tabbed layout and the six tab-header images, so no emoji cells
        // exist yet. Until loadContent runs, every tab's grid has zero children, no radio button
        // exists to fire actionPerformed, and getIconaSelezionata returns null.
        initComponents();
    }


    /**
     * Carica il contenuto del pannello
     */
    public void loadContent() {

        // The constructor does not call this, so the tabs stay empty until a caller does. Each
        // call appends a full new set of icons, so a second call doubles every tab and repeats
        // every action command. Each folder name here must match both a case in loadTab and a
        // directory under /cyravio/images/emoji/.
        loadTab("smile", smileTab);
        // The animals list repeats nine file names from the smile list, 1f638.png through
        // 1f640.png. They do not clash, because each action command carries its folder prefix:
        // "smile/1f638.png" and "animals/1f638.png" are different strings. Ticking one of them
        // therefore makes setChoosedIcon untick the other, just as it does for any unrelated cell.
        loadTab("animals", animalsTab);
        loadTab("auto", autoTab);
        loadTab("characters", characterTab);
        loadTab("people", peopleTab);
        // unicode is by far the largest list, with 522 files, so this call accounts for most of
        // the cost of loadContent. The six calls together create 854 PanelIcona cells and 854
        // radio buttons. Each ImageIcon constructor waits for its image to finish loading, so the
        // whole fill runs synchronously on the calling thread before this method returns.
        loadTab("unicode", unicodeTab);

    }

    /**
     * Appends one PanelIcona for each listed file to the given panel, in the order written. The
     * panel's GridLayout then places them left to right, row by row, in that same order. The
     * folder string does two jobs: it picks which hard-coded list to use, and it is passed on to
     * getImageIcon as both the directory and the command prefix. The panel argument is not checked
     * against the folder, so the caller alone decides which tab receives which set.
     */
    private void loadTab(String nameFolder, JPanel tab) {

        // A String switch compares with equals, so the match is case-sensitive. A null folder
        // would throw NullPointerException before any case is tried. loadContent passes only its
        // six literal names, each of which matches one case below.
        switch (nameFolder) {
            // 65 entries, an unbroken run of names from 1f600.png to 1f640.png. The last nine of
            // them are also listed under animals, where they are read from the animals directory.
            case "smile":
                // Every entry follows the same pattern. getImageIcon builds the resource path and
                // the description, and the PanelIcona constructor at once wires its radio button
                // to this panel. Adding the cell to the tab is all it takes for the cell to join
                // selection tracking.
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f600.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f601.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f602.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f603.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f604.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f605.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f606.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f607.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f608.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f609.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f60a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f60b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f60c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f60d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f60e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f60f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f610.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f611.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f612.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f613.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f614.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f615.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f616.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f617.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f618.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f619.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f61a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f61b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f61c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f61d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f61e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f61f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f620.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f621.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f622.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f623.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f624.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f625.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f626.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f627.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f628.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f629.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f62a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f62b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f62c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f62d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f62e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f62f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f630.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f631.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f632.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f633.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f634.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f635.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f636.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f637.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f638.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f639.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f640.png")));
                // Each case ends with break. Without it, Java would fall through and also append
                // the next case's list to this same panel, with nameFolder still set to this
                // folder. Those files would then be looked up in the wrong directory.
                break;

            // 76 entries. The first name stands apart from the run that follows it, and nine names
            // near the end repeat names from smile. The list therefore cannot be rebuilt from a
            // single numeric range and has to be kept as written.
            case "animals":
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f38f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f400.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f401.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f402.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f403.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f404.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f405.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f406.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f407.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f408.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f409.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f40a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f40b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f40c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f40d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f40e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f40f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f410.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f411.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f412.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f413.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f414.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f415.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f416.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f417.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f418.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f419.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f41a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f41b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f41c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f41d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f41e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f41f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f420.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f421.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f422.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f423.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f424.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f425.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f426.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f427.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f428.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f429.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f42a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f42b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f42c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f42d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f42e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f42f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f430.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f431.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f432.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f433.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f434.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f435.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f436.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f437.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f438.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f439.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f43a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f43b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f43c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f43d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f43e.png")));
                // From here the list repeats names already listed under smile. getImageIcon reads
                // these from the animals directory, so these cells show whatever image that
                // directory holds under the same name. Their commands start with "animals/".
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f638.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f639.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f63f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f640.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f648.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f649.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f64a.png")));
                break;

            // 39 entries, and the names are not a single run. The list skips from 1f68e.png to
            // 1f690.png and later from 1f6a4.png to 1f6b2.png. The names 1f68f.png and 1f6b3.png,
            // which fall in those gaps, are listed under unicode instead. A file missing from this
            // list is never shown, even if it sits in the auto directory.
            case "auto":
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f680.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f681.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f682.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f683.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f684.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f685.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f686.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f687.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f688.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f689.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f68a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f68b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f68c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f68d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f68e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f690.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f691.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f692.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f693.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f694.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f695.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f696.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f697.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f698.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f699.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f69a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f69b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f69c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f69d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f69e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f69f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b5.png")));
                break;

            // 82 entries: ten three-part hyphenated names first, then names with one or two parts.
            case "characters":
                // Hyphenated names are used exactly as written. Nothing in this class splits or
                // parses them, so "characters/0030-fe0f-20e3.png" serves both as the end of the
                // resource path and as the full action command.
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0030-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0031-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0032-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0033-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0034-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0035-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0036-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0037-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0038-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0039-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f170.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f171.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f191.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f192.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f193.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f194.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f195.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f196.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f197.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f198.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f199.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f201.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f202.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f232.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f233.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f234.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f235.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f236.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f237.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f238.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f239.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f250.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f251.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f300.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2049-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2122.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2139-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2194-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2195-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2196-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2197-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2198-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2199-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2611-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2648-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2649-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "264a-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "264b-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "264c-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "264d-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "264e-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "264f-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2650-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2651-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2652-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2653-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2660-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2663-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2665-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2666-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "267f-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26ce.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2705.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2714-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2716-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "274c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "274e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2753.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2754.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2755.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2757-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2795.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2796.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2797.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "27a1-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "27b0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "27bf.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2934-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2935-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "303d-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "3297-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "3299-fe0f.png")));
                break;

            // 70 entries. Like characters, this list mixes two-part hyphenated names with
            // single-part names.
            case "people":
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f0cf.png")));
                // Another run of two-part names. Like all the others, each one reaches the
                // classpath lookup unchanged as "people/" plus the file name.
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1e8-1f1f3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1e9-1f1ea.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1ea-1f1f8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1eb-1f1f7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1ec-1f1e7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1ee-1f1f9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1ef-1f1f5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1f0-1f1f7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1f7-1f1fa.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f1fa-1f1f8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f385.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f38e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ca.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f45a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f45b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f45c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f45d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f45e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f45f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f466.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f467.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f468.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f469.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f46a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f46b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f46c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f46d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f46e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f46f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f470.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f471.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f472.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f473.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f474.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f475.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f476.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f477.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f478.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f479.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f47a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f47b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f47c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f47d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f47e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f47f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f480.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f481.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f482.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f483.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f484.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f485.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f486.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f487.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f488.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f489.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f490.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f491.png")));
                // The list jumps here from 1f491.png to 1f645.png. Names in that gap that this
                // class shows, such as 1f492.png through 1f49f.png, are listed under unicode
                // instead.
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f645.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f646.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f647.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f64b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f64c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f64d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f64e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f64f.png")));
                break;

            // 522 entries, more than the other five cases together, which hold 332.
            case "unicode":
                tab.add(new PanelIcona(getImageIcon(nameFolder, "0023-fe0f-20e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "00a9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "00ae.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f004-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f17e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f17f-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f18e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f19a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f21a-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f22f-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f23a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f301.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f302.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f303.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f304.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f305.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f306.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f307.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f308.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f309.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f30a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f30b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f30c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f30d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f30e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f30f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f310.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f311.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f312.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f313.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f314.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f315.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f316.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f317.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f318.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f319.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f31a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f31b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f31c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f31d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f31e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f31f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f320.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f330.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f331.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f332.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f333.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f334.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f335.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f337.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f338.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f339.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f33a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f33b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f33c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f33d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f33e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f33f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f340.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f341.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f342.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f343.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f344.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f345.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f346.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f347.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f348.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f349.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f34a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f34b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f34c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f34d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f34e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f34f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f350.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f351.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f352.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f353.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f354.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f355.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f356.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f357.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f358.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f359.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f35a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f35b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f35c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f35d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f35e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f35f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f360.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f361.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f362.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f363.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f364.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f365.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f366.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f367.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f368.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f369.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f36a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f36b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f36c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f36d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f36e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f36f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f370.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f371.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f372.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f373.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f374.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f375.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f376.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f377.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f378.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f379.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f37a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f37b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f37c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f380.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f381.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f382.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f383.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f384.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f386.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f387.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f388.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f389.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f38a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f38b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f38c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f38d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f390.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f391.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f392.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f393.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3a9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3aa.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ab.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ac.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ad.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ae.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3af.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3b9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ba.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3bb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3bc.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3bd.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3be.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3bf.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3c9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3e9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ea.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3eb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ec.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ed.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ee.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3ef.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f3f0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f440.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f442.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f443.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f444.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f445.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f446.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f447.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f448.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f449.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f44a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f44b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f44c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f44d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f44e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f44f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f450.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f451.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f452.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f453.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f454.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f455.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f456.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f457.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f458.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f459.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f460.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f461.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f462.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f463.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f464.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f465.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f48a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f48b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f48c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f48d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f48e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f48f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f492.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f493.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f494.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f495.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f496.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f497.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f498.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f499.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f49a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f49b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f49c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f49d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f49e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f49f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4a9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4aa.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ab.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ac.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ad.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ae.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4af.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4b9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ba.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4bb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4bc.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4bd.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4be.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4bf.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4c9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ca.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4cb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4cc.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4cd.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ce.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4cf.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4d9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4da.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4db.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4dc.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4dd.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4de.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4df.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4e9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ea.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4eb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ec.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ed.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ee.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4ef.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4f9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4fa.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4fb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f4fc.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f500.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f501.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f502.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f503.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f504.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f505.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f506.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f507.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f508.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f509.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f50a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f50b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f50c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f50d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f50e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f50f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f510.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f511.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f512.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f513.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f514.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f515.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f516.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f517.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f518.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f519.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f51a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f51b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f51c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f51d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f51e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f51f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f520.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f521.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f522.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f523.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f524.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f525.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f526.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f527.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f528.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f529.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f52a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f52b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f52c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f52d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f52e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f52f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f530.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f531.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f532.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f533.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f534.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f535.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f536.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f537.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f538.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f539.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f53a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f53b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f53c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f53d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f550.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f551.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f552.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f553.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f554.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f555.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f556.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f557.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f558.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f559.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f55a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f55b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f55c.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f55d.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f55e.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f55f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f560.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f561.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f562.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f563.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f564.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f565.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f566.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f567.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f5fb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f5fc.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f5fd.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f5fe.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f5ff.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f68f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a5.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6a9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6aa.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6ab.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6ac.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6ad.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6ae.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6af.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b6.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b7.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b8.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6b9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6ba.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6bb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6bc.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6bd.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6be.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6bf.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6c0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6c1.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6c2.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6c3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6c4.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "1f6c5.png")));
                // From here the names are shorter, some ending in -fe0f and some not. getImageIcon
                // treats both forms the same way, so each spelling must match the file in the
                // directory exactly.
                tab.add(new PanelIcona(getImageIcon(nameFolder, "203c-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "21a9-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "21aa-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "231a-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "231b-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "23e9.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "23ea.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "23eb.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "23ec.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "23f0.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "23f3.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "24c2-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25aa-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25ab-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25b6-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25c0-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25fb-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25fc-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25fd-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "25fe-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2600-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2601-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "260e-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2614-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2615-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "261d-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "263a-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2668-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "267b-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2693-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26a0-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26a1-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26aa-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26ab-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26bd-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26be-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26c4-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26c5-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26d4-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26ea-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26f2-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26f3-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26f5-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26fa-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "26fd-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2702-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2708-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2709-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "270a.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "270b.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "270c-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "270f-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2712-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2728.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2733-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2734-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2744-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2747-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2764-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2b05-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2b06-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2b07-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2b1b-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2b1c-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2b50-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "2b55-fe0f.png")));
                tab.add(new PanelIcona(getImageIcon(nameFolder, "3030.png")));
                break;
            // Reached by any folder string other than the six above. The panel is left unchanged
            // and nothing is logged, so a wrong name shows up only as an empty tab.
            default:
                break;
        }
    }

    /**
     * Resolves the path from the classpath root through Class.getResource and wraps the result in
     * an ImageIcon. On success the caller receives a ready icon whose description carries the
     * folder and file. If any exception is thrown, the error is logged and null is returned, so
     * the caller receives no icon instead of the exception.
     */
    private ImageIcon getImageIcon(String nameFolder, String file) {
        // The try covers both the resource lookup and the ImageIcon construction, so an exception
        // from either one lands in the handler below.
        try {
            // The leading slash makes the path absolute on the classpath. Folder "smile" and file
            // "1f600.png" resolve to "/cyravio/images/emoji/smile/1f600.png". The second
            // argument becomes the icon description, which PanelIcona later uses as the radio
            // button's action command.
            return new ImageIcon(this.getClass().getResource("/cyravio/images/emoji/" + nameFolder + "/" + file),
                    nameFolder + "/" + file);
        } catch (Exception ex) {
            // The logger is obtained for Category.class, so these messages appear under that
            // class's logger name rather than this panel's. The exception is passed as the second
            // argument, so log4j records its stack trace along with the message.
            Logger.getLogger(Category.class).error("Error", ex);
            return null;
        }
    }

    /**
     * Receives the click from every radio button built by PanelIcona.init, since each of them
     * registers this panel as a listener. By the time the event arrives, Swing has already flipped
     * the clicked button's selected state, and setChoosedIcon then reads that new state.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // The command is the "folder/file" text copied from the icon description, for example
        // "people/1f466.png". It is the only thing used to find the clicked cell; the event source
        // is not consulted.
        String actionCommand = e.getActionCommand();

        // Every tab is scanned, not just the one that was clicked, so a tick left in another tab
        // is cleared too. Each command includes its folder, and loadContent loads each folder into
        // exactly one tab. So only one of these six calls finds matching cells and writes
        // iconaSelezionata; the others only untick. That is why this order, which differs from
        // loadContent's order and from the tab order, does not change the result.
        setChoosedIcon(actionCommand, autoTab);
        setChoosedIcon(actionCommand, animalsTab);
        setChoosedIcon(actionCommand, smileTab);
        setChoosedIcon(actionCommand, unicodeTab);
        setChoosedIcon(actionCommand, characterTab);
        setChoosedIcon(actionCommand, peopleTab);

    }

    /**
     * Unticks every cell in the tab whose command differs from the given one. For the matching
     * cell, it copies the button state into iconaSelezionata. Example: clicking the unticked
     * "smile/1f600.png" button leaves it ticked, so this method stores its icon; clicking it again
     * unticks it, so the same branch stores null. setSelected does not fire an ActionEvent, so
     * unticking other cells does not call actionPerformed again.
     */
    private void setChoosedIcon(String actionCommand, JPanel tab) {
        // The count is read once. The loop changes only button states, not the tab's children, so
        // the count stays valid for the whole scan.
        int componentCount = tab.getComponentCount();

        // Index order is grid order, so cells are checked left to right, row by row. Non-matching
        // cells never touch iconaSelezionata, so the scan order cannot change the stored value.
        for (int i = 0; i < componentCount; i++) {
            Component component = tab.getComponent(i);
            // Skips any child that is not a PanelIcona. loadTab adds only PanelIcona, but this
            // check keeps the cast below from throwing ClassCastException for any other kind of
            // child.
            if (component instanceof PanelIcona) {
                PanelIcona panelIcona = (PanelIcona) component;
                // Commands are compared with equals on the full "folder/file" string, so two cells
                // match only if both the folder and the file name agree. A cell's command comes
                // from the description that getImageIcon set, so it is never null for a cell that
                // exists.
                if (!panelIcona.getActionCommand().equals(actionCommand)) {
                    // This manual reset is what keeps at most one cell ticked across all tabs. The
                    // radio buttons are not put in a ButtonGroup, so Swing on its own would let
                    // several stay ticked at once.
                    panelIcona.setSelected(false);
                } else {
                    // Without a ButtonGroup, clicking a radio button that is already ticked
                    // unticks it. So this state can be false even though the button was just
                    // clicked.
                    if (panelIcona.isSelected()) {
                        iconaSelezionata = panelIcona.icona;
                    } else {
                        // Clearing here means a second click on the chosen cell withdraws the
                        // choice, and getIconaSelezionata returns null again until another cell is
                        // ticked.
                        iconaSelezionata = null;
                    }
                }
            }
        }
    }

    /**
     * One grid cell: the emoji image above a centred radio button. It is a non-static inner class,
     * so init can register the enclosing EmojiJPanel as the button's listener through
     * EmojiJPanel.this. The enclosing class reads the private icona field directly when a cell is
     * picked.
     */
    class PanelIcona extends JPanel {

        /**
         * The same ImageIcon the label shows and that getIconaSelezionata hands out when this cell
         * is ticked. It is final, so the image and the command taken from its description never
         * change after construction.
         */
        private final ImageIcon icona;
        /**
         * Assigned once in init and used by the three accessors below. All three read or write
         * this one button, so the cell's selected state lives only in that button's model.
         */
        private JRadioButton radioButton;

        /**
         * Builds the cell straight away. The icon must be non-null, because init reads its
         * description to set the button's command.
         */
        public PanelIcona(ImageIcon icona) {
            this.icona = icona;
            init();
        }

        private void init() {
            // Two rows, one column, no gaps. GridLayout gives every cell the same size, so the
            // image row and the button row each get half the cell's height, whatever the image's
            // own size.
            this.setLayout(new GridLayout(2, 1, 0, 0));

            // The label shows the icon and no text.
            JLabel label = new JLabel(icona);

            radioButton = new JRadioButton();
            // Copying the description makes the command "folder/file", for example
            // "auto/1f680.png". This is the key that actionPerformed and setChoosedIcon use to
            // tell cells apart.
            radioButton.setActionCommand(icona.getDescription());
            // EmojiJPanel.this is the enclosing panel, so the cells in all six tabs share one
            // listener and one place where the selection is tracked.
            radioButton.addActionListener(EmojiJPanel.this);
            // Wrapping the button in a centred FlowLayout panel keeps it at its preferred size in
            // the middle of its row, instead of stretched across the whole cell.
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            panel.add(radioButton);

            // This cell's layout is a GridLayout, which ignores these BorderLayout constraints and
            // places children in the order they are added. The label is added first, so it takes
            // the top row.
            add(label, BorderLayout.CENTER);
            // Added second, so it fills the bottom row. Swapping the two add calls would put the
            // button above the image.
            add(panel, BorderLayout.SOUTH);
        }

        /**
         * Reads the live button state. setChoosedIcon calls this only after Swing has already
         * toggled the clicked button, so it reflects the click.
         */
        public boolean isSelected() {
            return radioButton.isSelected();
        }

        /**
         * Used by setChoosedIcon to untick other cells. The button still fires ItemEvent and
         * ChangeEvent but no ActionEvent, so this panel's actionPerformed is not called again.
         */
        public void setSelected(boolean selected) {
            radioButton.setSelected(selected);
        }

        /**
         * Returns the command set in init, the "folder/file" key that setChoosedIcon compares.
         */
        public String getActionCommand() {
            return radioButton.getActionCommand();
        }

    }

    /**
     * Builds the fixed part of the view: a tabbed pane at the centre of this panel, where each tab
     * is a scroll pane whose view is one grid panel. All components are created before any is
     * configured. Then each scroll pane is sized, given its grid and added as a tab, one after
     * another. loadContent later fills only the grid panels and never touches the tabbed pane or
     * the scroll panes.
     */
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        smileTab = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        peopleTab = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        animalsTab = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        autoTab = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        characterTab = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        unicodeTab = new javax.swing.JPanel();

        // Asks for a preferred size of 205 by 200 pixels for the whole picker, a little wider than
        // the 200 by 200 asked for each scroll pane. A parent layout may still give the panel a
        // different size.
        setPreferredSize(new java.awt.Dimension(205, 200));
        // BorderLayout lets the tabbed pane, added at CENTER, take all the space this panel
        // receives.
        setLayout(new java.awt.BorderLayout());

        // Each scroll pane asks for 200 by 200. When its grid is larger than that, the scroll pane
        // shows scroll bars as needed, which is how even the 53-row unicode grid stays reachable.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(200, 200));

        // When both rows and columns are non-zero, GridLayout ignores the column value and works
        // out the columns from the row count and the number of children. For smile's 65 cells that
        // gives ceil(65 / 6) = 11 columns, so the 10 here has no effect. Before loadContent runs,
        // the grid has no children and shows nothing.
        smileTab.setLayout(new java.awt.GridLayout(6, 10));
        // setViewportView makes the grid the scrolled content. The grid itself, not the scroll
        // pane, is what loadTab later receives as smileTab.
        jScrollPane1.setViewportView(smileTab);

        // Tabs have empty titles and show only an icon, loaded from "/cyravio/images/" rather
        // than the emoji folders. The visible tab order is set here: smile, people, animals, auto,
        // characters, unicode. loadContent and actionPerformed reach the tabs through fields, so
        // their order need not follow this one.
        jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/cyravio/images/1f60a.png")), jScrollPane1); // NOI18N

        jScrollPane2.setPreferredSize(new java.awt.Dimension(200, 200));

        // Seven rows for people's 70 cells: ceil(70 / 7) = 10 columns, and every slot is filled.
        peopleTab.setLayout(new java.awt.GridLayout(7, 10));
        jScrollPane2.setViewportView(peopleTab);

        // Index 1 in the tabbed pane. Its header image is read during construction, before
        // loadContent reads any emoji.
        jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/cyravio/images/1f64b.png")), jScrollPane2); // NOI18N

        jScrollPane3.setPreferredSize(new java.awt.Dimension(200, 200));

        // Eight rows for animals' 76 cells: ceil(76 / 8) = 10 columns, which makes 80 slots, with
        // four left empty at the end.
        animalsTab.setLayout(new java.awt.GridLayout(8, 10));
        jScrollPane3.setViewportView(animalsTab);

        // Index 2 holds animalsTab. Its header file name also appears in the smile and animals
        // lists, but this copy is read from "/cyravio/images/", a different resource from either
        // list's copy.
        jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/cyravio/images/1f63a.png")), jScrollPane3); // NOI18N

        jScrollPane4.setPreferredSize(new java.awt.Dimension(200, 200));

        // Four rows for auto's 39 cells: ceil(39 / 4) = 10 columns, which makes 40 slots, with one
        // left empty.
        autoTab.setLayout(new java.awt.GridLayout(4, 10));
        jScrollPane4.setViewportView(autoTab);

        // Index 3 holds autoTab. loadContent fills it third and actionPerformed scans it first;
        // neither order depends on the tab index.
        jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/cyravio/images/1f697.png")), jScrollPane4); // NOI18N

        jScrollPane5.setPreferredSize(new java.awt.Dimension(200, 200));

        // Nine rows for characters' 82 cells: ceil(82 / 9) = 10 columns, which makes 90 slots,
        // with eight left empty.
        characterTab.setLayout(new java.awt.GridLayout(9, 10));
        jScrollPane5.setViewportView(characterTab);

        // Index 4 holds characterTab. Its header name 1f170.png also appears in the characters
        // list, again as a separate resource under "/cyravio/images/".
        jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/cyravio/images/1f170.png")), jScrollPane5); // NOI18N

        jScrollPane6.setPreferredSize(new java.awt.Dimension(200, 200));

        // 53 rows for unicode's 522 cells. 52 rows of 10 give only 520 slots, while 53 rows give
        // 530, so GridLayout settles on ceil(522 / 53) = 10 columns. The last row holds two cells.
        unicodeTab.setLayout(new java.awt.GridLayout(53, 10));
        jScrollPane6.setViewportView(unicodeTab);

        // Index 5, the last tab, holds unicodeTab. Its header name 1f3a9.png is also in the
        // unicode list, but it is loaded separately from its own path.
        jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/cyravio/images/1f3a9.png")), jScrollPane6); // NOI18N

        // Added last, once all six tabs exist. As the only child at CENTER, it fills the panel, so
        // each tab's scroll pane gets the panel's size minus the tab headers.
        add(jTabbedPane1, java.awt.BorderLayout.CENTER);
    }

    /**
     * These six grid panels are the only shared state besides iconaSelezionata. initComponents
     * creates them, loadTab appends cells to them, and setChoosedIcon walks their children. Each
     * must receive the cells of just one folder, so that a command matches cells in a single tab.
     */
    private javax.swing.JPanel autoTab;
    private javax.swing.JPanel smileTab;
    private javax.swing.JPanel peopleTab;
    private javax.swing.JPanel animalsTab;
    private javax.swing.JPanel characterTab;
    private javax.swing.JPanel unicodeTab;
    /**
     * The scroll panes wrapping the grids, numbered in tab order: 1 smile, 2 people, 3 animals, 4
     * auto, 5 characters, 6 unicode. Within this class they are used only while the view is built.
     */
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    /**
     * Holds the six tabs. Nothing outside initComponents reads it, so which tab is showing has no
     * effect on getIconaSelezionata.
     */
    private javax.swing.JTabbedPane jTabbedPane1;

}
