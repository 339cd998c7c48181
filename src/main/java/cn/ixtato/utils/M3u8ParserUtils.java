package cn.ixtato.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reading and rewriting of downloaded m3u8 playlists.
 */
public class M3u8ParserUtils {

    private static List<String> readLines(String filePath) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    /**
     * The entry lines (not tags) of the playlist file that contain flag, in order: ".ts" gives
     * the segments, "/" the variant playlists of a master list. Empty when the file cannot be
     * read.
     */
    public static List<String> getM3u8ToFlag(String filePath, String flag) {
        List<String> result = new ArrayList<String>();
        try {
            for (String line : readLines(filePath)) {
                if (!line.startsWith("#") && line.contains(flag)) {
                    result.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getCount(List<String> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * The playlist text with its segments renamed to their local files: the n-th segment (from
     * 0) becomes n + fileType, which is where the download stores it.
     */
    public static String modiftyM3u8(String filePath, String fileType) {
        StringBuilder sb = new StringBuilder();
        try {
            int index = 0;
            for (String line : readLines(filePath)) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    line = index++ + fileType;
                }
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static void getWriteStrToM3u8(String content, String filePath) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8");
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The variants of a master playlist by rate: the lowest bandwidth is rate 1, the next 2, up
     * to 4. Each value is {bandwidth, playlist path}. Null when the file cannot be read.
     */
    public static Map<Object, Object> getM3u8Data(String filePath) {
        TreeMap<Long, String> byBandwidth = new TreeMap<Long, String>();
        try {
            long bandwidth = -1;
            for (String line : readLines(filePath)) {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    bandwidth = 0;
                    int i = line.indexOf("BANDWIDTH=");
                    if (i >= 0) {
                        String value = line.substring(i + 10).split(",")[0].trim();
                        bandwidth = Long.parseLong(value);
                    }
                } else if (bandwidth >= 0 && line.length() > 0 && !line.startsWith("#")) {
                    byBandwidth.put(bandwidth, line);
                    bandwidth = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Map<Object, Object> map = new HashMap<Object, Object>();
        int rate = 1;
        for (Map.Entry<Long, String> entry : byBandwidth.entrySet()) {
            if (rate > 4) {
                break;
            }
            List<String> variant = new ArrayList<String>();
            variant.add(String.valueOf(entry.getKey()));
            variant.add(entry.getValue());
            map.put(rate++, variant);
        }
        return map;
    }

    /**
     * The file name of url: its last path segment without the query.
     */
    public static String getUrlName(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The name of the folder that holds url's file.
     */
    public static String getDicNameByUrl(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        path = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        return new File(path).getName();
    }
}
