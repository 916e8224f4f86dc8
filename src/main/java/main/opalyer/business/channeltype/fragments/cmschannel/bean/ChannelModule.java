/*
 * Holds one module entry (its file name, download URL, file MD5 and main file) as
 * ChannelDataLoader.parseModules reads them from a module tag's attributes.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.bean;

public class ChannelModule {
    public String fileName;
    public String downloadUrl;
    public String fileMd5;
    public String mainFile;

    public ChannelModule(String fileName, String downloadUrl, String fileMd5, String mainFile) {
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.fileMd5 = fileMd5;
        this.mainFile = mainFile;
    }


    public ChannelModule() {
    }
}
