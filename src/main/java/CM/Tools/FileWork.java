/*
 * Static helpers for file I/O: writing text lines, saving and loading Java-serialized objects,
 * serializing to a byte array, listing the regular files in a folder, and creating or deleting
 * files and directories. Many methods catch IOException, log it through the shared class logger
 * and return a default such as null, false, zero or an empty list instead of throwing. The text
 * write, writeToTextFile in truncate mode and getBytes let the exception reach the caller, and
 * delete reports each failure as an IllegalArgumentException. The object writers store one object
 * per file, which the two readers load back.
 */
package CM.Tools;

import CM.core.SearchObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class FileWork {

	private static Logger log = Logger.getLogger(FileWork.class);

	/**
	 * Appends a trailing newline to data; append false truncates the file first. IOExceptions are
	 * logged and thrown on, and the file is closed either way.
	 */
	public static void write(String data, String filepath, boolean append)
			throws IOException {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(
					new FileWriter(filepath, append));
			out.write(data + "\n");
		} catch (IOException e) {
			log.error(e);
			throw e;
		} finally {
			close(out);
		}
	}

	/**
	 * Serializes the object as a new Java object stream, creating or truncating the file; IO
	 * errors are logged and not rethrown, so the caller gets no sign of failure.
	 */
	public static void write(SearchObject so, String filepath, boolean append) {
		ObjectOutputStream outputStream = null;
		try {
			outputStream = new ObjectOutputStream(
					new FileOutputStream(filepath));
			outputStream.writeObject(so);
		} catch (IOException e) {
			log.error(e);
		} finally {
			close(outputStream);
		}

	}

	/**
	 * Null-tolerant close shared by the writers; a failed close is logged rather than thrown, so
	 * it cannot replace an exception that is already propagating from the try block.
	 */
	private static void close(java.io.Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ex) {
			log.error(ex);
		}
	}

	/**
	 * Same as the SearchObject writer but for any object; a non-serializable object fails with an
	 * IOException that is only logged.
	 */
	public static void writeObject(Object o, String filepath) {
		ObjectOutputStream outputStream = null;
		try {
			outputStream = new ObjectOutputStream(
					new FileOutputStream(filepath));
			outputStream.writeObject(o);
		} catch (IOException e) {
			log.error(e);
		} finally {
			close(outputStream);
		}

	}

	/**
	 * Reads objects in stream order and keeps the first SearchObject; the loop also stops if a
	 * stored null is read. Returns null when none is found, on end of file, or on any read or
	 * class-loading error.
	 */
	public static SearchObject readSearchObjectfromFile(String filePath) {
		ObjectInputStream inputStream = null;
		SearchObject result = null;
		try {
			inputStream = new ObjectInputStream(new FileInputStream(filePath));
			Object obj = null;
			while ((obj = inputStream.readObject()) != null) {
				if (obj instanceof SearchObject) {
					result = (SearchObject) obj;
					break;
				}
			}

		} catch (EOFException ex) { // This exception will be caught when EOF is
									// reached
			System.out.println("End of file reached.");
		} catch (ClassNotFoundException ex) {
			log.error(ex);
		} catch (FileNotFoundException ex) {
			log.error(ex);
		} catch (IOException ex) {
			log.error(ex);
		} finally {
			// Close the ObjectInputStream
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				log.error(ex);
			}
		}

		return result;
	}

	/**
	 * Returns only the first object in the stream, or null on end of file or any error, which
	 * suits files written by writeObject.
	 */
	public static Object readObjectfromFile(String filePath) {
		ObjectInputStream inputStream = null;
		Object result = null;
		try {
			inputStream = new ObjectInputStream(new FileInputStream(filePath));
			Object obj = null;
			if ((obj = inputStream.readObject()) != null) {
				result = obj;
			}

		} catch (EOFException ex) { // This exception will be caught when EOF is
									// reached
			System.out.println("End of file reached.");
		} catch (ClassNotFoundException ex) {
			log.error(ex);
		} catch (FileNotFoundException ex) {
			log.error(ex);
		} catch (IOException ex) {
			log.error(ex);
		} finally {
			// Close the ObjectInputStream
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				log.error(ex);
			}
		}

		return result;
	}

	/**
	 * oos must be flushed and closed before toByteArray, or buffered serialized data would not yet
	 * be in bos; closing a ByteArrayOutputStream does not discard its bytes.
	 */
	public static byte[] getBytes(Object obj) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		oos.flush();
		oos.close();
		bos.close();
		byte[] data = bos.toByteArray();
		return data;
	}

	/**
	 * Reads a fixed file line by line and rejoins the lines with the platform line separator, so
	 * each line, including the last, ends with it. If reading fails partway, the text read so far
	 * is returned.
	 */
	public static String getContents() {
		StringBuilder contents = new StringBuilder();

		File aFile = new File("//home//user//Desktop//source.txt");
		try {
			BufferedReader input = new BufferedReader(new FileReader(aFile));
			try {
				String line = null; // not declared within while loop
				/*
				 * readLine is a bit quirky : it returns the content of a line
				 * MINUS the newline. it returns null only for the END of the
				 * stream. it returns an empty String if two newlines appear in
				 * a row.
				 */
				while ((line = input.readLine()) != null) {
					contents.append(line);
					contents.append(System.getProperty("line.separator"));
				}
			} finally {
				input.close();
			}
		} catch (IOException ex) {
			log.error(ex);
		}

		return contents.toString();
	}

	/**
	 * Without append the file is truncated and each item is written on its own line; an
	 * IOException here is thrown. With append, each item goes through appendtofile, which reopens
	 * the file and only logs errors.
	 */
	public static void writeToTextFile(ArrayList<String> list, String filePath,
			boolean append) throws Exception {
		FileWriter outFile = null;
		FileReader fr = null;
		Iterator<String> it = list.iterator();
		if (!append) {
			outFile = new FileWriter(filePath);
			PrintWriter out = new PrintWriter(outFile);
			while (it.hasNext()) {
				out.println(it.next());
			}
			outFile.close();
		} else {
			// Only the first appended item gets an extra leading newline: for ["a","b"] the file
			// gains "\na\n" then "b\n".
			int tmp = 0;
			while (it.hasNext()) {
				if (tmp == 0) {
					appendtofile("\n" + it.next(), filePath);
				} else {
					appendtofile(it.next(), filePath);
				}
				tmp++;
			}
		}

	}

	/**
	 * Opens the file in append mode, writes data plus a newline and closes it on every call.
	 */
	private static void appendtofile(String data, String filePath) {
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(filePath,
					true));
			out.write(data + "\n");
			out.close();
		} catch (IOException e) {
			log.error(e);
		}

	}

	public static boolean fileOrDirectoryExists(String path) {
		File file = new File(path);
		boolean exists = file.exists();
		return exists;
	}

	/**
	 * Collects only the names of regular files, without recursing into subdirectories. listFiles
	 * returns null when the path is not a directory or cannot be read, which gives an empty list.
	 */
	public static ArrayList<String> getFileNamesInFolder(String dirPath) {
		ArrayList<String> fileNames = new ArrayList<String>();
		File folder = new File(dirPath);
		File[] listOfFiles = folder.listFiles();

		int size = 0;
		if (listOfFiles != null) {
			size = listOfFiles.length;
		}

		for (int i = 0; i < size; i++) {
			if (listOfFiles[i].isFile()) {

				fileNames.add(listOfFiles[i].getName());
			} else if (listOfFiles[i].isDirectory()) {
			}
		}

		return fileNames;
	}

	/**
	 * Like getFileNamesInFolder but returns absolute paths.
	 */
	public static ArrayList<String> getFilePathsInFolder(String dirPath) {
		ArrayList<String> filePaths = new ArrayList<String>();
		File folder = new File(dirPath);
		File[] listOfFiles = folder.listFiles();

		int size = 0;
		if (listOfFiles != null) {
			size = listOfFiles.length;
		}

		for (int i = 0; i < size; i++) {
			if (listOfFiles[i].isFile()) {
				filePaths.add(listOfFiles[i].getAbsolutePath());
			} else if (listOfFiles[i].isDirectory()) {
			}
		}

		return filePaths;
	}

	/**
	 * Any runtime exception from the listing, for example a SecurityException, gives 0.
	 */
	public static int getFileNumInFolder(String dirPath) {
		int num = 0;

		try {
			num = FileWork.getFileNamesInFolder(dirPath).size();
		} catch (Exception e) {
			num = 0;
		}

		return num;
	}

	/**
	 * Each failed check throws an IllegalArgumentException that names the path, so a directory is
	 * deleted only when it exists, is writable and is empty.
	 */
	public static void delete(String fileName) {
		File f = new File(fileName);

		// Make sure the file or directory exists and isn't write protected
		if (!f.exists())
			throw new IllegalArgumentException(
					"Delete: no such file or directory: " + fileName);

		if (!f.canWrite())
			throw new IllegalArgumentException("Delete: write protected: "
					+ fileName);

		// If it is a directory, make sure it is empty
		if (f.isDirectory()) {
			String[] files = f.list();
			if (files.length > 0)
				throw new IllegalArgumentException(
						"Delete: directory not empty: " + fileName);
		}

		// Attempt to delete it
		boolean success = f.delete();

		if (!success)
			throw new IllegalArgumentException("Delete: deletion failed");
	}

	/**
	 * A name containing either separator is created with mkdirs, which also makes missing parents;
	 * a bare name uses mkdir. Both return false if the directory already exists.
	 */
	public static boolean createDir(String strDirectoy) {
		boolean success = false;
		try {
			if (strDirectoy.contains("\\") || strDirectoy.contains("/")) {
				success = (new File(strDirectoy)).mkdirs();
			} else {
				success = (new File(strDirectoy)).mkdir();
			}
		} catch (Exception e) {
			log.error("No way to create dir", e);
		}

		return success;
	}
}
