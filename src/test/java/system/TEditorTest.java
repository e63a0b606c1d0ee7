/*
 * Tests TEditor against real temporary files: each test writes starting text through open, calls
 * TEditor methods that read or change the file, then compares results with the bytes read back by
 * text(). open must run before text() in a test, since it sets the shared file field. The buffered
 * tests check that edits stay in memory until concludeBufferedFile writes them.
 */
package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TEditorTest {

	/**
	 * JUnit injects a fresh temporary directory for each test, so every test's t.txt starts from
	 * its own text.
	 */
	@TempDir
	Path dir;
	/**
	 * Set by open; after a second open, as in readLineAfterSkipsTheWholeMarkerAndReadOfALineBreak,
	 * it points at the file just rewritten.
	 */
	Path file;

	//writes the text to a new file and opens it by path
	TEditor open(String text) throws Exception {
		file = Files.writeString(dir.resolve("t.txt"), text);
		return new TEditor(file.toString());
	}

	/**
	 * Reads straight from disk rather than through TEditor, so assertions see what was actually
	 * written.
	 */
	String text() throws Exception {
		return Files.readString(file);
	}

	@Test
	void mainPrintsPathLineCountAndText() throws Exception {
		open("one\ntwo");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures main's printing in memory; autoflush makes each println reach the buffer at
		// once.
		System.setOut(new PrintStream(printed, true));
		try {
			TEditor.main(new String[] {file.toString()});
		}
		finally {
			// Restored in finally so a failing main cannot leave System.out redirected for later
			// tests.
			System.setOut(out);
		}
		String view = printed.toString();
		assertTrue(view.contains("TEditor with path: " + file + "\nNumber of Lines: 2\n"), view);
		assertTrue(view.contains("\none\ntwo\n"), view);
		assertEquals("one\ntwo", text()); //counting lines leaves the file as it was
	}

	@Test
	void opensByPathCreatingAMissingFileAndByFileUrl() throws Exception {
		Path missing = dir.resolve("new.txt");
		new TEditor(missing.toString());
		assertTrue(Files.exists(missing));
		open("a\nb");
		// Opens the file just written by open through its file URL instead of its path.
		TEditor t = new TEditor(file.toUri().toURL());
		assertEquals("a\nb", t.read());
		assertEquals(2, t.numLines());
	}

	@Test
	void reads() throws Exception {
		TEditor t = open("key=value (inner) end\nsecond\n");
		assertEquals("key=value (inner) end\nsecond", t.read());
		assertEquals("second", t.readLine(2));
		// Asking for a line past the end yields an empty string rather than an exception.
		assertEquals("", t.readLine(9));
		assertEquals("value (inner) end", t.readLineAfter(1, "="));
		assertEquals("inner", t.readLineBetween(1, "(", ")"));
		assertEquals(3, t.numLines()); //the trailing line break ends an empty last line
		assertEquals(2, t.findLine("second"));
		assertEquals(-1, t.findLine("absent"));
		assertEquals("key=value (inner) end\nsecond\n", text());
	}

	@Test
	void appends() throws Exception {
		TEditor t = open("");
		t.write("a");
		t.writeln("b");
		t.lnwrite("c");
		t.lnwriteln("d");
		// Trace: "a", then "ab\n", then lnwrite adds a break first giving "ab\n\nc", then
		// "ab\n\nc\nd\n".
		assertEquals("ab\n\nc\nd\n", text());
	}

	@Test
	void insertsWithinALine() throws Exception {
		TEditor t = open("a=b\nxy");
		t.insertAtFront(1, ">");
		t.insertBefore(1, "=", " ");
		t.insertAfter(2, "x", "-");
		t.insertAtEnd(2, "z");
		t.insertAfter(1, "=", " ");
		assertEquals(">a = b\nx-yz", text());
	}

	@Test
	void replacesWithinALine() throws Exception {
		TEditor t = open("one two\nk=v\n(a)b\nx:y\nend");
		t.replaceWord(1, "two", "2");
		t.replaceLine(5, "END");
		t.replaceBefore(2, "=", "K");
		assertEquals("K=v", t.readLine(2));
		t.replaceBefore(2, "=", "Q", true);
		t.replaceBetween(3, "(", ")", "z");
		assertEquals("(z)b", t.readLine(3));
		t.replaceBetween(3, "(", ")", "w", true);
		t.replaceAt(4, ":", "!");
		t.replaceAfter(4, "x", "Y");
		assertEquals("one 2\nQv\nwb\nxY\nEND", text());
	}

	@Test
	void erases() throws Exception {
		TEditor t = open("abc\nk=v\nx:y\n(a)b\n(c)d");
		t.eraseLine(1);
		t.eraseLineAfter(2, "=");
		t.eraseLineAt(3, ":");
		t.eraseLineBetween(4, "(", ")");
		t.eraseLineBetween(5, "(", ")", true);
		assertEquals("\nk=\nx\n()b\nd", text());
		t.eraseEntireFile();
		assertEquals("", text());
	}

	@Test
	void addsLines() throws Exception {
		TEditor t = open("a\nb c");
		t.addLineAfter(1);
		t.addLineBefore(1);
		assertEquals("\na\n\nb c", text());
		t.simEnterAfter(4, "b");
		assertEquals("\na\n\nb\n c", text());
	}

	@Test
	void bufferedEditsReachTheFileOnConclude() throws Exception {
		TEditor t = open("one\ntwo\nthree\nfour");
		t.introduceBufferedFile();
		assertEquals("one\ntwo\nthree\nfour", t.read());
		t.replaceLine(2, "TWO");
		t.deleteLine(3);
		t.addLineAfter(3);
		t.addLineBefore(1);
		assertEquals(5, t.numLines());
		t.writeln("five");
		t.write("six");
		assertEquals("one\ntwo\nthree\nfour", text()); //nothing is written while buffered
		t.concludeBufferedFile();
		// writeln fills the empty last line giving "four\nfive\n", then write adds "six".
		assertEquals("\none\nTWO\nfour\nfive\nsix", text());
	}

	@Test
	void bufferErasedThenWritten() throws Exception {
		TEditor t = open("a\nb");
		t.introduceBufferedFile();
		t.eraseEntireFile();
		t.write("c");
		t.concludeBufferedFile();
		assertEquals("c", text());
	}

	@Test
	void deletesAMiddleAndTheLastLine() throws Exception {
		TEditor t = open("alpha\nbeta\ngamma\ndelta");
		t.deleteLine(2);
		assertEquals("alpha\ngamma\ndelta", text());
		t.deleteLine(3);
		assertEquals("alpha\ngamma", text());
	}

	@Test
	void backspaceEmptiesAFileEndingInALineBreak() throws Exception {
		TEditor t = open("");
		t.writeln("a");
		t.writeln("b");
		// Each backspace removes one trailing character; on an empty file it leaves it empty.
		for(String expected : new String[] {"a\nb", "a\n", "a", "", ""}) {
			t.simBackspace();
			assertEquals(expected, text());
		}
	}

	@Test
	void readLineAfterSkipsTheWholeMarkerAndReadOfALineBreak() throws Exception {
		TEditor t = open("key==value");
		assertEquals("value", t.readLineAfter(1, "=="));
		assertEquals("", open("\n").read());
	}

	@Test
	void backspaceKeepsOrDestroysAnEmptyLine() throws Exception {
		TEditor t = open("ab\n\ncd");
		t.simBackspace(2, false);
		assertEquals("ab\n\ncd", text());
		t.simBackspace(1, false);
		assertEquals("a\n\ncd", text());
		t.simBackspace(2, true);
		assertEquals("a\ncd", text());
		t.simBackspace(1, true);
		assertEquals("\ncd", text());
		// The form without a line number acts on the last line, here turning "cd" into "c".
		t.simBackspace(false);
		assertEquals("\nc", text());
	}

	@Test
	void tabsAtTheEndOfALine() throws Exception {
		TEditor t = open("a\nb\nc");
		t.simTab(2);
		t.simTab();
		assertEquals("a\nb\t\nc\t", text());
	}
}
