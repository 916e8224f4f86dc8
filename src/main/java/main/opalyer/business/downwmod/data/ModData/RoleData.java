package main.opalyer.business.downwmod.data.ModData;

import org.json.JSONObject;

import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;

/**
 * One role of a mod group and the mod that voices it: the role's name, the mod's id and version,
 * and where the mod is downloaded from.
 */
public class RoleData {
    public String roleName = "";
    public String beModId = "";
    public String beModVer = "";
    public String modDownUrl = "";

    public RoleData() {
    }

    /**
     * An entry of the group's "list" as the server sends it.
     */
    public RoleData(JSONObject jsonRole) {
        roleName = jsonRole.optString("role_name");
        beModId = jsonRole.optString("wmod_id");
        beModVer = jsonRole.optString("wmod_ver");
        modDownUrl = jsonRole.optString("wmod_url");
    }

    /**
     * A role record of the group file, in the order writeData writes it.
     */
    public void readData(FileBuffer fileBuffer) {
        roleName = fileBuffer.readString();
        beModId = fileBuffer.readString();
        beModVer = fileBuffer.readString();
        modDownUrl = fileBuffer.readString();
    }

    public void writeData(List<Byte> bytes) {
        FileBuffer.putString(roleName, bytes);
        FileBuffer.putString(beModId, bytes);
        FileBuffer.putString(beModVer, bytes);
        FileBuffer.putString(modDownUrl, bytes);
    }

    /**
     * Deletes this role's mod file of the given game.
     */
    public boolean deleteModOge(String beGindex) {
        return FileUtils.deleteFile(OrgConfigPath.PathBase + beGindex + "/wmodnew/mod/" + beModId + ".oge");
    }
}
