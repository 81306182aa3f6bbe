/*
 * Checks the LaTeX that CSVtoTEX builds from tableau CSV text, and the BuildLatex steps behind it.
 * CSV text reaches the parser through write, which puts it in a temporary file removed when the
 * JVM exits. The tableau helper drives BuildLatex in the order these tests rely on: init_cells,
 * then add_row for each row, then take_header_and_candidates, and only then decide_winners or
 * reads of its fields. Assertions compare whole output lines, so any change of spacing in the
 * generator fails them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Parsing as MarpaGUI runs it (CSVtoTEX, then tex()), and the rules its output rests on.
 */
public class ParseTest {

	static File write(String text) throws Exception {
		File file = File.createTempFile("tableaux", ".csv");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/**
	 * Two tableaux split by an empty line, each opening with its input and constraint names; a
	 * leading > marks the desired candidate and each star counts one violation. The expected
	 * output turns the = after Max into the dashed column line in c:c.
	 */
	static final String TWO_TABLEAUX = "ba,Max=,Dep,*Coda\n"
		+ ">ba,*,,\n"
		+ "bat,,*,*\n"
		+ "pa,**,,\n"
		+ "\n"
		+ "ta,Max=,Dep,*Coda\n"
		+ "ta,,,\n"
		+ "tat,,*,*\n";

	@Test
	public void parseTurnsTwoTableauxIntoOneTable() throws Exception {
		String tex = new CSVtoTEX(write(TWO_TABLEAUX), "\\textipa").tex();
		// In the first tableau, ba is marked but has a Max star while bat has none, so ba gets
		// \frownie and bat \ding{87}. The Max minimum is 0, so ba and pa take ! after their first
		// star. In the second, ta has no stars and gets \ding{43}.
		String[] expected = {
			"\\begin{tabular}[t]{|rrl||c:c|c|} \\cline{1-3}",
			"\\multicolumn{3}{|c||}{/\\textipa{ba}/} & {\\rt {Max} \\hspace{0.2cm}} & {\\rt{Dep} \\hspace{0.2cm}} & {\\rt{*Coda} \\hspace{0.2cm}} \\\\[0.5ex]",
			"1a. &   \\frownie & \\textipa{ba} & $\\ast$! &  & \\\\ ",
			"1b. &   \\ding{87} & \\textipa{bat} &  & $\\ast$ & $\\ast$\\\\ ",
			"\\hline \\ECC   \\LCC & &  & \\white  & \\lightgray  & \\lightgray \\\\ ",
			"1c. &    & \\textipa{pa} & $\\ast$!$\\ast$ &  & \\\\ ",
			"\\multicolumn{3}{c||}{/\\textipa{ta}/}\\\\",
			"2a. &   \\ding{43} & \\textipa{ta} &  &  & \\\\ ",
			"2b. &    & \\textipa{tat} &  & $\\ast$! & $\\ast$\\\\ ",
		};
		// Appending a newline to each expected line makes a match inside a longer line fail; the
		// order of the lines is not checked.
		for (String line : expected) {
			assertTrue(line + " missing from\n" + tex, tex.contains(line + "\n"));
		}
		assertTrue(tex.endsWith("\\end{tabular}\n \\end{center}\n"));
	}

	@Test
	public void unreadableFileGivesEmptyOutput() {
		// A missing file yields an empty string rather than an exception.
		assertEquals("", new CSVtoTEX(new File("no-such-file.csv"), "\\textipa").tex());
	}

	/**
	 * Builds a tableau without a file. The first row becomes the header, and candidates are taken
	 * only after every row has been added.
	 */
	static BuildLatex tableau(String[][] rows) {
		BuildLatex tableau = new BuildLatex();
		tableau.init_cells();
		for (String[] row : rows) { tableau.add_row(row); }
		tableau.take_header_and_candidates();
		return tableau;
	}

	@Test
	public void tiesAtTheMinimumAllSurvive() {
		// Under A, x, y and z have one star and w two, so the A minimum is 1 and w drops out.
		// Among the rest, the B minimum is 0, which removes x. y and z tie and both stay in race
		// at index 2.
		BuildLatex tableau = tableau(new String[][] {
			{"ur", "A", "B"}, {"x", "*", "*"}, {"y", "*", ""}, {"z", "*", ""}, {"w", "**", ""}});
		tableau.decide_winners();
		assertArrayEquals(new int[] {1, 0}, tableau.minima);
		boolean[] winners = new boolean[4];
		for (int cand = 0; cand < 4; cand++) { winners[cand] = tableau.in_race[cand][2]; }
		assertArrayEquals(new boolean[] {false, true, true, false}, winners);
	}

	@Test
	public void fatalMarkFollowsOnlyTheFirstStarOverTheMinimum() {
		BuildLatex tableau = new BuildLatex();
		// With minimum 1, the ! goes after the second star, the first one over the minimum. With
		// false, no ! is written even though both stars exceed the minimum 0.
		assertEquals("$\\ast$$\\ast$!$\\ast$", tableau.display_cell("***", 1, true));
		assertEquals("$\\ast$$\\ast$", tableau.display_cell("**", 0, false));
	}

	@Test
	public void severalMarksLeaveTheLastAsDesiredWinner() {
		// The > is stripped from every row, and the last marked row, z at index 2, becomes
		// desiredWinner; the leading space of y is kept.
		BuildLatex tableau = tableau(new String[][] {{"ur", "A"}, {">x", ""}, {" y", ""}, {">z", ""}});
		assertEquals(2, tableau.desiredWinner);
		assertArrayEquals(new String[] {"x", " y", "z"}, tableau.candidates);
	}
}
