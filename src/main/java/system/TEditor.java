package system;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Scanner;

public class TEditor {

	File file; //file object in the textEditor
	String Path;
	ArrayList<String> bufferedFile;
	String bufferedFullText;
	int bufferedNumLines;
	boolean onBuffer;
	
	public static void main(String[] args) {
		System.out.println(new TEditor(args[0])); //prints the view of the file named first
	}
	
	//constructors
	
	public TEditor(String path) {
		Path = path; //String path to the file
		file = new File(path);
		bufferedFile = new ArrayList<String>();
		onBuffer = false;
		try {
			file.createNewFile();
		}
		catch(IOException e) {
			//file could not be created
		}
	}
	
	public TEditor(URL path) {
		Path = path.toString();
		try {
			file = new File(path.toURI());
		}
		catch(URISyntaxException e) {
			file = new File(path.getPath()); //URL is not a valid URI, so its path is taken as is
		}
		bufferedFile = new ArrayList<String>();
		onBuffer = false;
	}

	//editing while buffer is active
	
	public void introduceBufferedFile() { //sets up the systems for editing the file through a buffer
		// Must run while onBuffer is still false so read() and numLines() go to the file and not
		// to the empty buffer.
		bufferedFullText = read();
		bufferedNumLines = numLines();
		
		for(int step = 1; step <= bufferedNumLines; step++) { //copies file lines into the buffer
			bufferedFile.add(readLine(step));
		}
		
		if(bufferedFile.size() != bufferedNumLines) { //pads the buffer with an empty last line
			bufferedFile.add("");
		}
		
		onBuffer = true;
	}
	
	public void concludeBufferedFile() { //finishes writing buffered file and releases buffer
		updateBufferedFullText(); //joins the buffered lines as they are
		// onBuffer is cleared first so eraseEntireFile and write act on the file rather than the
		// buffer.
		onBuffer = false;
		eraseEntireFile();
		write(bufferedFullText);
		bufferedFullText = "";
		bufferedFile.clear();
	}
	//_______________
	//BUFFERED
	//_______________
	
	public void updateBufferedFullText() {
		// Needs at least one buffered line; lines are joined with '\n' and no trailing newline is
		// added.
		String hold = bufferedFile.get(0);
		for(int step = 1; step < bufferedFile.size(); step++) {
			hold += "\n" + bufferedFile.get(step);
		}
		bufferedFullText = hold;
	}
	
	//returns full text in the file. 
	//As a side note, will automatically remove the last '\n' if there is one
	public String read() {
		if(onBuffer) {
			updateBufferedFullText();
			return bufferedFullText;
		}
		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader reader = new BufferedReader(fileReader);
			String line;
			String fullText = "";
			while((line = reader.readLine()) != null) {
				fullText += line + "\n";
			}
			reader.close();
			// An empty file gives "" and is returned as is.
			if(fullText.length() >= 1) { //drops the trailing newline added by the loop
				fullText = fullText.substring(0, fullText.length() - 1);
			}
			return fullText;
		}
		catch(IOException e) {
			return null;
		}
	}
	
	public String readLine(int line) {
		if(onBuffer) {
			// Line numbers are 1-based here as in the file branch; line 0 or past the end throws
			// instead of returning "".
			return bufferedFile.get(line - 1);
		}
		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader reader = new BufferedReader(fileReader);
			String curLine;
			int curLinePos = 1;
			while((curLine = reader.readLine()) != null) {
				if(curLinePos == line) {
					reader.close();
					return curLine;
				}
				curLinePos++;
			}
			reader.close();
			// A line past the end of the file, or a failed read, yields "" rather than an error.
			return "";
		}
		catch(IOException e) {
			return "";
		}
	}
	
	public String readLineAfter(int line, String c) {
		String currentLine = readLine(line);
		// The whole of c is skipped, as in replaceAfter.
		return currentLine.substring(currentLine.indexOf(c) + c.length());
	}
	
	public String readLineBetween(int line, String b, String e) {
		String lineText = readLine(line);
		// Missing b makes the start index b.length() - 1; a missing e after it throws from
		// substring.
		String rest = lineText.substring(lineText.indexOf(b) + b.length(), lineText.length());
		return rest.substring(0, rest.indexOf(e));
	}
	
	//returns the number of lines (int) from a txt file
	public int numLines() {
		if(onBuffer) {
			return bufferedNumLines;
		}
		try {
			Scanner scan = new Scanner(file);
			// Scanner has already been opened on the file, so the appended "0" lands in the file
			// before counting; simBackspace(count) then strips that character from the last line
			// again, which itself re-enters numLines only through readLine and replaceLine.
			write("0"); //temporary char so a trailing empty line is counted, removed below
			int count = 0;
			while(scan.hasNextLine()) {
				scan.nextLine();
				count++;
			}
			scan.close();
			simBackspace(count);
			return count;
		}
		catch(Exception e) {
			return -1;
		}
	}
	
	public int findLine(String line) {
		// numLines() is re-evaluated on every pass, and outside the buffer each call rewrites the
		// file twice.
		for(int step = 1; step <= numLines(); step++) {
			if(line.equals(readLine(step))) {
				return step;
			}
		}
		return -1;
	}

	//WRITING/EDITING
	//____________________________________________________________________________
	
	public void write(String stuffToWrite) {
		if(onBuffer) { //adds text to Buffer
			bufferedFullText += stuffToWrite;
			// Appends to the last buffered line only; any '\n' inside the text stays in that one
			// entry and does not raise the line count.
			bufferedFile.set(bufferedNumLines - 1, bufferedFile.get(bufferedNumLines - 1) + stuffToWrite);
		}
		else {
			// Outside the buffer every write opens the file in append mode, so callers that
			// rewrite must call eraseEntireFile first.
			file.setWritable(true , true);
			try {
				FileWriter fw = new FileWriter(file, true);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(stuffToWrite);
				bw.close();
				fw.close();
			}
			catch(Exception e) {
				//writing failed
			}
		}
	}
	
	public void writeln(String stuffToWrite) {
		if(onBuffer) {
			write(stuffToWrite);
			// The new empty entry becomes the last line, so the next write appends to it.
			bufferedNumLines++;
			bufferedFile.add("");
		}
		else {
			write(stuffToWrite + "\n");
		}
	}
	
	public void lnwrite(String stuffToWrite) {
		if(onBuffer) {
			bufferedNumLines++;
			bufferedFile.add("");
			write(stuffToWrite);
		}
		else {
			write("\n" + stuffToWrite);
		}
	}
	
	public void lnwriteln(String stuffToWrite) {
		if(onBuffer) {
			bufferedNumLines++;
			bufferedFile.add("");
			write(stuffToWrite);
			bufferedNumLines++;
			bufferedFile.add("");
		}
		else {
			write("\n" + stuffToWrite + "\n");
		}
	}
	
	public void insertAtFront(int line, String stuffToWrite) {
		if(onBuffer) {
			bufferedFile.set(line - 1, stuffToWrite + bufferedFile.get(line - 1));
		}
		else {
			try {
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				
				//determines the file pieces
				String topHalf = "";
				String bottomHalf = "";
				String lineText;
				boolean backExists = false;
				
				//strings together the file half and the line
				for(int step = 1; step < line; step++) {
					// Lines past the end are written as empty lines.
					topHalf += Objects.toString(reader.readLine(), "") + "\n";
				}
				lineText = stuffToWrite + Objects.toString(reader.readLine(), "");
				String bottomerLine;
				while((bottomerLine = reader.readLine()) != null) {
					backExists = true;
					bottomHalf += bottomerLine + "\n";
				}
				reader.close();
				// The collected bottom lines each end in '\n'; the last one is dropped so the
				// rewritten file keeps whatever ending it had minus its final newline.
				if(backExists) {
					bottomHalf = bottomHalf.substring(0, bottomHalf.length() - 1);
				}
				
				//delete entire file and re-write
				eraseEntireFile();
				write(topHalf);
				// writeln supplies the newline between the edited line and the bottom half; with
				// no bottom half the edited line ends the file.
				if(backExists) {
					writeln(lineText);
				}
				else {
					write(lineText);
				}
				write(bottomHalf);
			}
			catch(Exception e) {
				//reading failed
			}
		}
	}
	
	//inserts text before a char on the line (in the same fashion as replace, but does not del)
	public void insertBefore(int line, String c, String stuffToWrite) {
		if(onBuffer) {
			String hold = bufferedFile.get(line - 1);
			// An absent c gives -1 and substring throws.
			int ind = hold.indexOf(c);
			String begin = hold.substring(0, ind);
			String end = hold.substring(ind);
			bufferedFile.set(line - 1, begin + stuffToWrite + end);
		}
		else {
			String hold = readLine(line);
			int ind = hold.indexOf(c);
			String begin = hold.substring(0, ind);
			String end = hold.substring(ind);
			replaceLine(line, begin + stuffToWrite + end);
		}
	}
	
	public void insertAfter(int line, String marker, String stuffToWrite) {
		if(onBuffer) {
			String lineText = bufferedFile.get(line - 1);
			// indexOf is called twice on the same text; an absent marker with length 1 inserts at
			// the front, longer markers shift the split point.
			String firstPart = lineText.substring(0, lineText.indexOf(marker) + marker.length());
			String lastPart = lineText.substring(lineText.indexOf(marker) + marker.length(), lineText.length());
			bufferedFile.set(line - 1, firstPart + stuffToWrite + lastPart);
		}
		else {
			try {
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				
				//determines the file pieces
				String topHalf = "";
				String bottomHalf = "";
				String lineText;
				String firstPart;
				String lastPart;
				boolean backExists = false;
				
				//strings together the file half and the line
				for(int step = 1; step < line; step++) {
					topHalf += Objects.toString(reader.readLine(), "") + "\n";
				}
				
				lineText = reader.readLine();
				
				String bottomerLine;
				while((bottomerLine = reader.readLine()) != null) {
					backExists = true;
					bottomHalf += bottomerLine + "\n";
				}
				reader.close();
				firstPart = lineText.substring(0, lineText.indexOf(marker) + marker.length());
				lastPart = lineText.substring(lineText.indexOf(marker) + marker.length(), lineText.length());
				if(backExists) {
					bottomHalf = bottomHalf.substring(0, bottomHalf.length() - 1);
				}
				
				//delete entire file and re-write
				eraseEntireFile();
				write(topHalf);
				if(backExists) {
					writeln(firstPart + stuffToWrite + lastPart);
				}
				else {
					write(firstPart + stuffToWrite + lastPart);
				}
				write(bottomHalf);
			}
			catch(Exception e) {
				//reading failed
			}
		}
	}
	
	//inserts a string at the end of a specified line
	public void insertAtEnd(int line, String stuffToWrite) {
		if(onBuffer) {
			bufferedFile.set(line - 1, bufferedFile.get(line - 1) + stuffToWrite);
		}
		else {
			replaceLine(line, readLine(line) + stuffToWrite);
		}
	}
	
	public void replaceWord(int line, String word, String stuffToWrite) {
		if(onBuffer) {
			String lineText = bufferedFile.get(line - 1);
			// An absent word makes indexOf -1 and substring throws; only the first occurrence is
			// replaced.
			String firstPart = lineText.substring(0, lineText.indexOf(word));
			String lastPart = lineText.substring(firstPart.length() + word.length(), lineText.length());
			bufferedFile.set(line - 1, firstPart + stuffToWrite + lastPart);
		}
		else {
			try {
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				
				//determines the file pieces
				String topHalf = "";
				String bottomHalf = "";
				String lineText;
				String firstPart;
				String lastPart;
				boolean backExists = false;
				
				//strings together the file half and the line
				for(int step = 1; step < line; step++) {
					topHalf += Objects.toString(reader.readLine(), "") + "\n";
				}
				
				lineText = reader.readLine();
				
				String bottomerLine;
				while((bottomerLine = reader.readLine()) != null) {
					backExists = true;
					bottomHalf += bottomerLine + "\n";
				}
				reader.close();
				firstPart = lineText.substring(0, lineText.indexOf(word));
				lastPart = lineText.substring(firstPart.length() + word.length(), lineText.length());
				if(backExists) {
					bottomHalf = bottomHalf.substring(0, bottomHalf.length() - 1);
				}
				
				//delete entire file and re-write
				eraseEntireFile();
				write(topHalf);
				if(backExists) {
					writeln(firstPart + stuffToWrite + lastPart);
				}
				else {
					write(firstPart + stuffToWrite + lastPart);
				}
				write(bottomHalf);
			}
			catch(Exception e) {
				//reading failed
			}
		}
	}
	
	public void replaceLine(int line, String stuffToWrite) { //a bit tricky, no simple way to replace a line
		if(onBuffer) {
			bufferedFile.set(line - 1, stuffToWrite);
		}
		else {
			try {
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				
				//determines the file pieces
				String topHalf = "";
				String bottomHalf = "";
				boolean backExists = false;
				
				//strings together the file half and the line
				for(int step = 1; step < line; step++) {
					topHalf += Objects.toString(reader.readLine(), "") + "\n";
				}
				// The old text of the target line is read and discarded so the reader is
				// positioned at the bottom half.
				reader.readLine();
				String bottomerLine;
				while((bottomerLine = reader.readLine()) != null) {
					backExists = true;
					bottomHalf += bottomerLine + "\n";
				}
				reader.close();
				if(backExists) {
					bottomHalf = bottomHalf.substring(0, bottomHalf.length() - 1);
				}
				
				//delete entire file and re-write
				eraseEntireFile();
				write(topHalf);
				if(backExists) {
					writeln(stuffToWrite);
				}
				else {
					write(stuffToWrite);
				}
				write(bottomHalf);
			}
			catch(Exception e) {
				//reading failed
			}
		}
	}

	//when includeOrExclude is true the char itself is replaced too
	public void replaceBefore(int line, String c, String stuffToWrite, boolean includeOrExclude) {
		String lineText;
		if(onBuffer) {
			lineText = bufferedFile.get(line - 1);
		}
		else {
			lineText = readLine(line);
		}
		String end;
		if(includeOrExclude) {
			// With the flag set the search string is removed too: for "a=b" and c "=", the tail is
			// "b" instead of "=b".
			end = lineText.substring(lineText.indexOf(c) + c.length());
		}
		else {
			end = lineText.substring(lineText.indexOf(c));
		}
		if(onBuffer) {
			bufferedFile.set(line - 1, stuffToWrite + end);
		}
		else {
			replaceLine(line, stuffToWrite + end);
		}
	}

	public void replaceBefore(int line, String c, String stuffToWrite) {
		replaceBefore(line, c, stuffToWrite, false);
	}

	public void replaceBetween(int line, String beginChar, String endChar, String stuffToWrite, boolean includeOrExclude) {
		// Always goes through readLine and replaceLine, which both take the buffer branch when
		// onBuffer is set.
		String lineText = readLine(line);
		// endObegin is the index just past beginChar, for "x(y)z" with "(" it is 2.
		int endObegin = lineText.indexOf(beginChar) + beginChar.length();
		String begin;
		if(includeOrExclude) {
			begin = lineText.substring(0, (endObegin - beginChar.length()));
		}
		else {
			begin = lineText.substring(0, endObegin);
		}
		String allEnd = lineText.substring(endObegin);
		// endChar is searched only after beginChar, so for "x(y)z" with ")" the index in "y)z" is
		// 1.
		int endOend = allEnd.indexOf(endChar);
		String end;
		if(includeOrExclude) {
			end = allEnd.substring(endOend + endChar.length());
		}
		else {
			end = allEnd.substring(endOend);
		}
		replaceLine(line, begin + stuffToWrite + end);
	}

	public void replaceBetween(int line, String beginChar, String endChar, String stuffToWrite) {
		replaceBetween(line, beginChar, endChar, stuffToWrite, false);
	}

	public void replaceAt(int line, String beginChar, String stuffToWrite) {
		String hold = readLine(line);
		// The text from beginChar on is dropped, beginChar included.
		String start = hold.substring(0, hold.indexOf(beginChar));
		replaceLine(line, start + stuffToWrite);
	}

	public void replaceAfter(int line, String beginChar, String stuffToWrite) {
		if(onBuffer) {
			String hold = bufferedFile.get(line - 1);
			// The text after beginChar is dropped and beginChar is kept.
			bufferedFile.set(line - 1, hold.substring(0, hold.indexOf(beginChar) + beginChar.length()) + stuffToWrite);
		}
		else {
			try {
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				
				//determines the file pieces
				String topHalf = "";
				String bottomHalf = "";
				String lineText;
				String firstPart;
				boolean backExists = false;
				
				//strings together the file half and the line
				for(int step = 1; step < line; step++) {
					topHalf += Objects.toString(reader.readLine(), "") + "\n";
				}
				lineText = reader.readLine();
				String bottomerLine;
				while((bottomerLine = reader.readLine()) != null) {
					backExists = true;
					bottomHalf += bottomerLine + "\n";
				}
				reader.close();
				firstPart = lineText.substring(0, lineText.indexOf(beginChar) + beginChar.length());
				if(backExists) {
					bottomHalf = bottomHalf.substring(0, bottomHalf.length() - 1);
				}
				
				//delete entire file and re-write
				eraseEntireFile();
				write(topHalf);
				if(backExists) {
					writeln(firstPart + stuffToWrite);
				}
				else {
					write(firstPart + stuffToWrite);
				}
				write(bottomHalf);
			}
			catch(Exception e) {
				//reading failed
			}
		}
	}
	
	//DELETING/REMOVING
	//------------------------------------------------------------------------
	
	//clears the text of a line
	public void eraseLine(int line) {
		replaceLine(line, "");
	}
	
	//removes everything after a char to the end of the line
	public void eraseLineAfter(int line, String beginChar) {
		replaceAfter(line, beginChar, "");
	}
	
	//removes from a char (inclusive) to the end of the line
	public void eraseLineAt(int line, String beginChar) {
		replaceAt(line, beginChar, "");
	}

	public void eraseLineBetween(int line, String beginChar, String endChar) {
		replaceBetween(line, beginChar, endChar, "");
	}
	
	public void eraseLineBetween(int line, String beginChar, String endChar, boolean includeOrExclude) {
		replaceBetween(line, beginChar, endChar, "", includeOrExclude);
	}

	public void eraseEntireFile() {
		if(onBuffer) {
			bufferedFile.clear();
			bufferedFile.add(""); //an erased buffer holds one empty line, as an empty file does
			bufferedNumLines = 1;
			bufferedFullText = "";
		}
		else {
			try {
				FileWriter fw = new FileWriter(file, false);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write("");
				bw.close();
				fw.close();
			}
			catch(Exception e) {
				//writing failed
			}
		}
	}
	
	//deletes the entire line
	public void deleteLine(int line) {
		if(onBuffer) {
			bufferedFile.remove(line - 1);
			bufferedNumLines--;
		}
		else {
			try {
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				//determines the file pieces
				String topHalf = "";
				String bottomHalf = "";
				boolean backExists = false;
				int countSure = 0;
				
				//strings together the file half and the line
				for(int step = 1; step < line; step++) {
					topHalf += Objects.toString(reader.readLine(), "") + "\n";
					countSure++;
				}
				reader.readLine();
				String bottomerLine;
				while((bottomerLine = reader.readLine()) != null) {
					System.out.println("got here bad");
					backExists = true;
					bottomHalf += bottomerLine + "\n";
					countSure++;
				}
				reader.close();
				if(backExists) {
					bottomHalf = bottomHalf.substring(0, bottomHalf.length() - 1);
				}
				else if(line > 1) { //nothing follows, so the line break before it goes too
					topHalf = topHalf.substring(0, topHalf.length() - 1);
				}
				
				System.out.println("on delete" + countSure);
				
				//delete entire file and re-write
				eraseEntireFile();
				write(topHalf + bottomHalf);
			}
			catch(Exception e) {
				//reading failed
			}
		}
	}
	
	public void addLineAfter(int line) {
		if(onBuffer) {
			// Index line is 0-based, so the new empty line follows the 1-based line given.
			bufferedFile.add(line, "");
			bufferedNumLines++;
		}
		else {
			// Outside the buffer this appends '\n' to the line's text through replaceLine.
			insertAtEnd(line, "\n");
		}
	}
	
	public void addLineBefore(int line) {
		if(onBuffer) {
			bufferedFile.add(line - 1, "");
			bufferedNumLines++;
		}
		else {
			// The newline is put at the start of the line, pushing its text to the next line.
			insertAtFront(line, "\n");
		}
	}
	
	//simulations
	
	public void simEnterAfter(int line, String s) throws Exception{
		insertAfter(line, s, "\n");
	}
	
	//simulates a backspace on last line
	public void simBackspace() throws Exception{
		simBackspace(numLines());
	}
	
	//simulates a backspace on a specified line
	public void simBackspace(int line) throws Exception{
		simBackspace(line, true);
	}
	
	//destroyLine says whether an empty line may be deleted
	public void simBackspace(int line, boolean destroyLine) {
		String holder = readLine(line);
		// An empty line is removed entirely; one character leaves an empty line; otherwise the
		// last character is dropped.
		if(holder.equals("")) {
			if(destroyLine) {
				deleteLine(line);
			}
		}
		else if(holder.length() == 1) {
			eraseLine(line);
		}
		else {
			replaceLine(line, holder.substring(0, holder.length() - 1));
		}
	}
	
	public void simBackspace(boolean destroyLine) {
		simBackspace(numLines(), destroyLine);
	}
	
	//simulates a tab on last line
	public void simTab() throws Exception{
		simTab(numLines());
	}
	
	public void simTab(int line) throws Exception{
		insertAtEnd(line, "\t");
	}
	
	//MISC
	public String toString() {
		// numLines() here briefly writes to and rewrites the file outside the buffer.
		return "__________________\nTEditor with path: " + Path + "\nNumber of Lines: " + numLines() +
				"\n________<file_start>________\n" + read() + "\n________<file_complete>_____";
	}
}
