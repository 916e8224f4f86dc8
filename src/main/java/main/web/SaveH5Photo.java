/*
 * Builds one request body by chaining byte arrays with arraycat around the fixed DEFAULT
 * separator, POSTs it to the given URL and returns the response text that dealResponseResult
 * reads. upLoadPhoto opens the connection and disconnects it in a finally block. A null photo, a
 * non-200 status and any exception all yield an empty string instead of throwing.
 */
package main.web;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import main.opalyer.Root.TokenEncoder;
import main.util.HttpUtil;

public class SaveH5Photo
{
  public static String DEFAULT = "--h5uploadimage--";

  public static String upLoadPhoto(String urlString, String prefix, String name, byte[] photo, int index)
  {
    String result = "";
    if (photo == null)
      return result;
    try
    {
      // Body: prefix, separator, raw photo, separator, Base64 photo, separator, index, separator, format
      byte[] separator = DEFAULT.getBytes();
      // A null prefix throws here; the outer catch turns that into an empty result.
      byte[] prefixBytes = prefix.getBytes();
      byte[] encodedBytes = TokenEncoder.encode(photo).getBytes();
      byte[] withPrefix = arraycat(prefixBytes, separator);
      byte[] withPhoto = arraycat(withPrefix, photo);
      byte[] withSeparator1 = arraycat(withPhoto, separator);
      byte[] withEncoded = arraycat(withSeparator1, encodedBytes);
      byte[] withSeparator2 = arraycat(withEncoded, separator);
      byte[] withIndex = arraycat(withSeparator2, String.valueOf(index).getBytes());
      byte[] withSeparator3 = arraycat(withIndex, separator);
      byte[] body = arraycat(withSeparator3, "JPEG".getBytes());
      Log.i("===h5full==", new StringBuilder("setH5Photo====").append(index).toString());
      URL url = new URL(urlString);
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      try
      {
      // Only the connect phase is bounded, to 10 seconds; no read timeout is set.
      connection.setConnectTimeout(10000);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setUseCaches(false);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      // The declared length matches the body exactly because the whole body is assembled in memory
      // before the connection opens.
      connection.setRequestProperty("Content-Length", String.valueOf(body.length));
      OutputStream output = connection.getOutputStream();
      try
      {
        output.write(body);
      }
      finally
      {
        output.close();
      }
      int responseCode = connection.getResponseCode();
      if (responseCode == 200)
      {
        InputStream input = connection.getInputStream();
        result = dealResponseResult(input);
        return result;
      }
      // On a non-200 status, the headers and status go to HttpUtil.logResponse and the result
      // stays empty.
      String headers = connection.getHeaderFields().toString();
      String code = String.valueOf(connection.getResponseCode());
      HttpUtil.logResponse(urlString, headers, code, 1);
      return result;
      }
      finally
      {
        connection.disconnect();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Concatenates two arrays and treats null as empty. It returns null only when both inputs are
   * null or empty, and a later arraycat call treats that null as empty again. Example: inputs of
   * length 3 and 2 give a 5-byte array, with the second input copied from offset 3.
   */
  private static byte[] arraycat(byte[] first, byte[] second)
  {
    int firstLength;
    int secondLength;
    byte[] result = null;
    if (first != null)
      firstLength = first.length;
    else
      firstLength = 0;
    if (second != null)
      secondLength = second.length;
    else
      secondLength = 0;
    int total = firstLength + secondLength;
    if (total > 0)
      result = new byte[firstLength + secondLength];
    if (firstLength > 0)
      System.arraycopy(first, 0, result, 0, firstLength);
    if (secondLength > 0)
      System.arraycopy(second, 0, result, firstLength, secondLength);
    return result;
  }

  /**
   * Drains the stream in 1024-byte chunks and returns the bytes as text in the platform default
   * charset. An IOException mid-read resets the buffer, so the result is then empty.
   */
  public static String dealResponseResult(InputStream input)
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    try
    {
      while (true)
      {
        int read = input.read(buffer);
        if (read == -1)
          break;
        output.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      output.reset();
    }
    String text = new String(output.toByteArray());
    System.out.println(text);
    try
    {
      // Closing a ByteArrayOutputStream does not clear it, so toString below still returns the
      // collected bytes.
      output.close();
      input.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return output.toString();
  }
}
