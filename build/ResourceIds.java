import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build tool: keeps the ids that aapt gives the app's resources equal to the committed R.java.
 *   pin   R.java unpinned.apk public.xml   writes a public entry for every resource the apk defines
 *                                          that R.java names (and declares the ids), for the second pass
 *   check R.java pinned.apk                fails when an id in the apk differs from R.java
 */
public class ResourceIds {

	public static void main(String[] args) throws Exception {
		Map<String, String> rIds = readRJava(args[1]);
		Map<String, String> apkIds = dumpApk(args[2]);
		if ("pin".equals(args[0])) {
			try (PrintWriter out = new PrintWriter(args[3], "UTF-8")) {
				out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
				out.println("<resources>");
				for (String key : apkIds.keySet()) {
					String id = rIds.get(mangle(key));
					if (id == null) continue;
					String type = key.substring(0, key.indexOf('/'));
					String name = key.substring(key.indexOf('/') + 1);
					if (type.equals("id")) out.println("  <item type=\"id\" name=\"" + name + "\"/>");
					out.println("  <public type=\"" + type + "\" name=\"" + name + "\" id=\"" + id + "\"/>");
				}
				out.println("</resources>");
			}
		} else {
			int wrong = 0, pinned = 0;
			for (Map.Entry<String, String> e : apkIds.entrySet()) {
				String id = rIds.get(mangle(e.getKey()));
				if (id == null) continue;
				pinned++;
				if (!id.equals(e.getValue())) {
					System.err.println("id differs from R.java: " + e.getKey() + " " + e.getValue() + " != " + id);
					wrong++;
				}
			}
			System.out.println("resources with R.java ids: " + pinned + " of " + rIds.size() + " in R.java");
			if (wrong > 0) System.exit(1);
		}
	}

	private static String mangle(String key) {
		return key.replace('.', '_');
	}

	/** type/name -> 0x7f... for every resource field of R.java (styleable left out: its ints are indexes). */
	private static Map<String, String> readRJava(String path) throws Exception {
		Map<String, String> ids = new LinkedHashMap<>();
		Pattern cls = Pattern.compile("public static final class (\\w+)");
		Pattern field = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");
		String type = null;
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			Matcher m = cls.matcher(line);
			if (m.find()) {
				type = m.group(1);
				continue;
			}
			m = field.matcher(line);
			if (type != null && !type.equals("styleable") && m.find()) {
				ids.put(type + "/" + m.group(1), m.group(2).toLowerCase());
			}
		}
		return ids;
	}

	/** type/name -> 0x7f... of every resource in the apk, read from "aapt dump resources". */
	private static Map<String, String> dumpApk(String apk) throws Exception {
		Map<String, String> ids = new LinkedHashMap<>();
		Pattern spec = Pattern.compile("spec resource (0x[0-9a-f]+) [\\w.]+:(\\w+/[\\w.]+):");
		Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				Matcher m = spec.matcher(line);
				if (m.find()) ids.put(m.group(2), m.group(1));
			}
		}
		if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources failed for " + apk);
		return ids;
	}
}
