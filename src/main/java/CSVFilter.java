/*
 * Lets a Swing file chooser show every folder and every file whose name ends in .csv, in any
 * letter case.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: folders, so the user can move through them, and CSV files.
 */
class CSVFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
	}

	public String getDescription() {
		return "CSV files (*.csv)";
	}
}
