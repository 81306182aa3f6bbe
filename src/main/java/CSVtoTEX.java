import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;


/**
 * Splits one CSV file into tableaux, one per block separated by blank lines.
 */
class CSVtoTEX {
	
	String ipa;
	// Set when the file cannot be read, so the caller can show it.
	IOException error;
	
	//The constructor reads the file right away; tex() then builds the output.
	CSVtoTEX( File file , String IPA) {
		ipa = IPA;
		
		try {
			read( file );
		}
		catch (IOException e) {
			System.out.println("Error reading file:" + e.toString());
			error = e;
		}
	}
	
	//==========================================
	//From CSV to cells:
	
	BuildLatex buildLatexs[] = new BuildLatex[0];
	
	void read(File file) throws IOException {
		// The null escape character turns off backslash escaping, so LaTeX backslashes in cells
		// pass through unchanged.
		CSVReader reader = new CSVReader(new FileReader(file), ',', '\"', CSVParser.NULL_CHARACTER);

		String nextLine[];
		String globalHeader[] = new String[0];
		
		// A tableau exists before the first line. Each blank line starts another, so repeated or
		// trailing blank lines leave tableaux with no rows.
		BuildLatex current = init_new_buildlatex();
		
		try {
			while ((nextLine = reader.readNext()) != null) {
  
				if (globalHeader.length == 0) {globalHeader = nextLine;};

				if (allEmpty(nextLine)) {
					current = init_new_buildlatex();
				} else {
					current.add_row(nextLine);
				} //an empty line starts a new tableau
			}
		} finally {
			reader.close();
		}

		// Every tableau needs a header row here.
		for (int i = 0; i < buildLatexs.length; i++) {
			buildLatexs[i].take_header_and_candidates();
			System.out.println(buildLatexs[i].cells_to_string());
		}
	}
	
	boolean allEmpty(String line[]) {
		boolean allempty = true;
			for (int i = 0; i < line.length; i++) {
				if (line[i].trim().length() > 0) { allempty = false; }
			}		
		return allempty;
	}

	
	BuildLatex init_new_buildlatex() {
		BuildLatex newBuildLatexs[] = new BuildLatex[buildLatexs.length + 1];
		for (int i = 0; i < buildLatexs.length; i++) {
			newBuildLatexs[i] = buildLatexs[i];
		}
		BuildLatex newbie = new BuildLatex();
		newbie.init_cells();
		newBuildLatexs[buildLatexs.length] = newbie;
		buildLatexs = newBuildLatexs;
		
		return newbie;
	}
	
	
	
	
	String tex() { //first add the global header:
		StringBuffer out = new StringBuffer("");
		if (buildLatexs.length > 0) {
			// The column layout comes from the first tableau only, so all tableaux must share its
			// constraint count and dashing.
			out.append(buildLatexs[0].tex_global_header());
				for (int i = 0; i < buildLatexs.length; i++) {
				buildLatexs[i].setLiteralCommand(ipa);
				out.append(buildLatexs[i].tex_header(i == 0)); // is this the first?
				String prefix = "";
				// Labels are numbered by tableau only when there is more than one.
				if (buildLatexs.length > 1) { prefix = Integer.toString(i+1); }
				out.append(buildLatexs[i].tex_content(prefix));
				}
			out.append(buildLatexs[buildLatexs.length-1].tex_footer());
			
		}
		
		return out.toString();
	}
}
