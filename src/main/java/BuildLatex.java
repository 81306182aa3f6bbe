/**
 * One tableau. After take_header_and_candidates, cells holds only violation strings, one row per
 * candidate and one column per constraint.
 */
public class BuildLatex {

	String cells[][]; //[cand idx][const idx]
	String constraints[];
	String candidates[];
	
	String underlying;


	static char noCrucial = '='; //constraint suffix for a dashed (non-crucial) column border
	static char star = '*'; //violation mark
	static char winnerPointer = '>'; //candidate prefix marking the desired winner
	static String star_tex = "$\\ast$"; //LaTeX code for star
	
	String ipa;		

	boolean in_race[][]; //[cand idx][const idx]
	int minima[];
	

	
	/**
	 * Needs at least one row. The header row is removed first, so the candidate column does not
	 * pick up the underlying form.
	 */
	void take_header_and_candidates() {
		String head[] = take_row(0);
		underlying = head[0];
		constraints = take_array_from(head, 1);
		candidates = take_column(0); //only works after constraints have been taken.
		
		take_desired_winner();
	}
	
	int desiredWinner = -1;
	/**
	 * Only marked candidates are trimmed. If several are marked, all lose the mark and the last
	 * one becomes desiredWinner.
	 */
	void take_desired_winner() {
		desiredWinner = -1;
		for (int i = 0; i < candidates.length; i++) {
			if(beginsWith(candidates[i], winnerPointer)) {desiredWinner = i; candidates[i] = removeInitial(candidates[i], winnerPointer); }
		}
	}
	/**
	 * in_race[c][k] is true when candidate c survived constraints 0..k-1, so column 0 is all true
	 * and the extra last column holds the final winners. Ties at the minimum all survive. Example:
	 * stars "*", "**", "" for the first constraint leave only the third candidate.
	 */
	void decide_winners() { // fills in_race and minima
		in_race = new boolean[candidates.length][constraints.length+1];
		for (int cand = 0; cand < in_race.length; cand++) {
			in_race[cand][0] = true;
		}
		
		minima = new int[constraints.length];
		
		for (int col = 0; col < constraints.length; col ++) {
			//First determine the number of stars for this constraint:
			int[] violations = new int[cells.length]; //for storing the current violations for this restriction;
			for (int row = 0; row < cells.length ; row++) {
				// Only stars count; any other characters in a cell are ignored.
				violations[row] = get_occurrences_of(cells[row][col], star);
			}
			//find the minimum:
			int minV = -1;
			for(int cand = 0; cand < candidates.length; cand++) {
				// -1 means no minimum yet. The minimum is taken only among candidates still in the
				// race.
				if (in_race[cand][col] && (minV == -1 || violations[cand] < minV)) {
					minV = violations[cand];
				}
			}
			minima[col] = minV;
			//it is now safe to say who stays in the race till next round:
			for(int cand = 0; cand < candidates.length; cand++) {
				// Once out, a candidate never re-enters.
				in_race[cand][col+1] = (violations[cand] <= minV && in_race[cand][col]);
			}
		}
	}
	
	
	/**
	 * Builds a complete table holding only this single tableau.
	 */
	String tex() {
		return tex_global_header()
			+ tex_header(true)
			+ tex_content("")
			+ tex_footer(); 
	}
	
	//================================
	// operations for building several tableaux in one table.
	String tex_global_header() {
		StringBuffer out = new StringBuffer();
		
		out.append("\\begin{center} \\vspace{1.0cm}\n");
		// Three leading columns hold the label, the mark and the candidate. A constraint ending in
		// noCrucial gets a dashed border, so constraints "A=", "B" give "|rrl||c:c|".
		out.append("\\begin{tabular}[t]{|rrl||");
				for (int i = 0; i < constraints.length; i++) {
			out.append("c");
			if(endsWith(constraints[i], noCrucial)) {out.append(":");} else {out.append("|");}
				}
		out.append("} \\cline{1-3}\n");

		return out.toString();	
	}
	/**
	 * fullHeader is true only for the first tableau, which alone prints the rotated constraint
	 * names; later tableaux reuse those columns.
	 */
	String tex_header(boolean fullHeader) { //add only the header (for the second tableau and further)
		StringBuffer out = new StringBuffer();
		
		
		out.append("\\multicolumn{3}{");
		if (fullHeader) {out.append("|");}	 //we're only writing this if this is the first tableau	
		out.append("c||}{/" + ipa + "{" + underlying + "}/}");
			if (fullHeader) {
		out.append(" & {\\rt {" + implode(removeTrailing(constraints, noCrucial), "} \\hspace{0.2cm}} & {\\rt{") + "} \\hspace{0.2cm}} \\\\[0.5ex]");
			} else { out.append("\\\\"); } //if this is not the first header of this table.
		out.append("\n");
		
		return out.toString();
	}
	
	String tex_footer() { //footer. period. amen :)
		StringBuffer out = new StringBuffer();
  
		out.append("\\end{tabular}\n \\end{center}\n");
		return out.toString();
	}
	String tex_content(String prefix) { // now the real content
		StringBuffer out = new StringBuffer();

		// Recomputed on every call, so the shading always matches the current cells.
		decide_winners();
			
		for (int i = 0; i < cells.length; i++) {
			String row[] = cells[i];

			// Each candidate takes two table rows: a shading row, then the row with label, mark,
			// candidate and stars.
			if (i == 0) 
				 { out.append("\\hline \\hline \\LCC & &"); }
				 else
				 { out.append("\\hline \\ECC   \\LCC & &"); }
			out.append(" ");
			for (int j = 0; j < row.length; j++) {
				
				// A column is shaded once the candidate has lost before that constraint.
				if(in_race[i][j]) {
				out.append(" & \\white ");
				} else
				{
				out.append(" & \\lightgray ");
				}
			}
			out.append("\\\\ \n");
			// With prefix "2", candidate 0 is labelled "2a.".
			out.append(prefix +get_index_character(i) + ". &   ");
			boolean wins = in_race[i][constraints.length];
			// With no marked winner, every survivor gets the pointing finger. Otherwise the marks
			// flag an unwanted winner, a losing desired winner, or a matching one.
			if (desiredWinner == -1) {
				if (wins) { out.append("\\ding{43}"); } 
				} else {
				if (wins && desiredWinner != i) { out.append("\\ding{87}"); }
				if (!wins && desiredWinner == i) { out.append("\\frownie"); }
				if (wins && desiredWinner == i) { out.append("\\ding{43}"); }
				}
			out.append(" &");
			out.append(" " + ipa + "{" + candidates[i] + "}");
			for (int j = 0; j < row.length; j++) {
				out.append(" & " + display_cell(row[j], minima[j], in_race[i][j]));
			}
			out.append("\\\\ \n");

		}
		out.append("\\hline \\ECC\n");
		
		return out.toString();	
	}
	
	/**
	 * Renders the stars of one cell, given the minimum violations for that constraint.
	 * While the candidate is still in the race, a '!' is placed after
	 * the first star that exceeds the minimum.
	 */
	String display_cell(String cell, int minViolations, boolean in_race) {
		// Non-star characters are dropped. Example: cell "**" with minimum 1, still in the race,
		// gives two stars with "!" after the second.
		StringBuffer out = new StringBuffer();
		int stars_so_far = 0;
		for (int i = 0; i < cell.length(); i++) {
			if (cell.charAt(i) == star) {
				out.append(star_tex);
				stars_so_far++;
			}
			if(in_race && stars_so_far > minViolations) {
				out.append("!");
				in_race = false;
			}
		}
		return out.toString();
	}
	
	//==============================
	//TO AND FROM THE GUI THING:

	void setLiteralCommand(String command) {
		ipa = command;
	}	
	
	
	//===============================
	//everything for building the cell array:

	void init_cells() {
		cells = new String[0][];
	}

	void add_row(String row[]) {
		int count = cells.length;
		String newcells[][] = new String[count+1][];
		for (int i = 0; i < count; i++) {
			newcells[i] = cells[i];
		}
		// The row is stored by reference, not copied.
		newcells[count] = row;
		cells = newcells;
	}
	/**
	 * Removes and returns the row at index, shifting later rows up; index must be a valid row.
	 */
	String[] take_row( int index ) {
		int count = cells.length;
		String newcells[][] = new String[count-1][];
		for (int i = 0; i < index; i ++) {newcells[i] = cells[i];}
		for (int i = index + 1; i < count; i ++) {newcells[i-1] = cells[i];}
		String row[] = cells[index];
		cells = newcells;
		return row;
	}	
	String[] take_array_from(String arr[], int index) {
		int count = arr.length;
		String newarr[] = new String[count-index];
		for (int i = index; i < count; i++) {
			newarr[i-index] = arr[i];	
		}
		return newarr;
	}
	/**
	 * Removes column index from every row and returns it. Each row needs more than index cells,
	 * though row lengths may differ.
	 */
	String[] take_column(int index) {
		int rowcount = cells.length;
		String newcells[][] = new String[rowcount][];
		String takenCol[] = new String[rowcount];
		for (int row = 0; row < rowcount; row++) {
			int colcount = cells[row].length;
			String newrow[] = new String[colcount-1];
			for (int col = 0; col < index; col++) {
				newrow[col] = cells[row][col];
			}
			for (int col = index + 1; col < colcount; col++) {
				newrow[col-1] = cells[row][col];
			}
			takenCol[row] = cells[row][index];
			newcells[row] = newrow;
		}
		cells = newcells;
		return takenCol;
	}
	
	String [] select_from_index(String [] row, int index) {
		int count = row.length;
		String newrow[] = new String[count-index];
		for (int i = index; i < count; i++) { newrow[i-index] = row[i]; }
		return newrow;
	}
	
	/**
	 * Valid only after take_header_and_candidates, since it reads candidates.
	 */
	public String cells_to_string() {
		StringBuffer out = new StringBuffer();
		out.append("## UR      ##: ");
		out.append(underlying +"\n");	
		
		out.append("## Constraints ##: ");
		for (int col = 0; col < constraints.length; col++) {
			out.append(constraints[col] + "\t");
		}
		out.append("\n");
		
		for (int row = 0; row < cells.length; row++) {
		 out.append("[" + candidates[row] + "]\t");
		 
				for (int col = 0; col < cells[row].length; col++) {
					out.append(cells[row][col] + "\t");
				}
				out.append("\n");
		}
		
		return out.toString();
	}
	
	
	//======================
	// Basic Helper functions:
	public static String implode(String[] ary, String delim) {
		String out = "";
		for(int i=0; i<ary.length; i++) {
			if(i!=0) { out += delim; }
			out += ary[i];
		}
		return out;
	}
	
	static String index_characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Covers 52 candidates; index 52 or above throws StringIndexOutOfBoundsException.
	 */
	static String get_index_character(int i) {
		return index_characters.substring(i,i+1);
	}
	
	static int get_occurrences_of(String s, char c) {
		int matches = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c) { matches++ ; }
		}
		return matches;
	}
	
	
	/**
	 * Surrounding whitespace is ignored, and a blank string never matches.
	 */
	static boolean endsWith( String s, char c) {
		String s1 = s.trim();
		return s1.length()>0 && s1.charAt(s1.length() - 1 ) == c;
	}

	static boolean beginsWith( String s, char c) {
		String s1 = s.trim();
		return s1.length() > 0 && s1.charAt(0) == c;
	}
	
	/**
	 * The result is trimmed whether or not the mark was present.
	 */
	static String removeInitial( String item, char c ) {
		String item1 = item.trim();
		if (beginsWith(item1,c)) {
			item1 = item1.substring(1, item1.length());
		}	
		return item1;
	}
	
	/**
	 * Only one trailing mark is removed and every name comes back trimmed: "Max=" becomes "Max".
	 */
	static String[] removeTrailing( String[] stringList, char c) {
		String [] newList = new String[stringList.length];
		for (int i = 0; i < stringList.length; i++) {
			String item = stringList[i].trim();
			if (endsWith(item, c)) {
				item = item.substring(0,item.length()-1);
			}
			newList[i] = item;
		}
		return newList;
	}
}
