package main.opalyer.homepager.makergame;

import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture of the maker pages as a multipart form.
 */
public class CollectionDetailAdapter {

    /**
     * Posts data as the form's "file" part named fileName; size is the picture's size the page
     * was told of. Returns the server's reply text, or null when the request fails.
     */
    public static String uploadFile(String url, String fileName, String charset, byte[] data, int size) {
        try {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg; charset=" + charset), data);
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", fileName, fileBody)
                    .build();
            Request request = new Request.Builder().url(url).post(body).build();
            Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
