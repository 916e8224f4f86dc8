/*
 * Keeps a game's saves in two sibling folders next to its root, one named after gindex and one
 * with a "_modfile" suffix, and mirrors save files from one to the other. init chooses the live
 * savePath and the mirror localSavePath by whether the root folder's name contains "mod". On first
 * use it copies existing saves across, and it sets ready when a mirror is usable. copySaveSlot
 * copies one kind of save file from savePath to localSavePath and does nothing while ready is
 * false. A separate pair of methods checks and creates a first-save marker under
 * OrgConfigPath.PathBase.
 */
package engine.game.ui;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.data.SaveManager;
import engine.game.timer.GameTimer;
import app.view.GameConfig;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.signing.ParamSigner;

/**
 * 存档文件管理器（自动分离 mod / 原版存档路径）
 */
public class  SaveFileManager {

    /** 是否需要同步到另一存档路径 */
    private static boolean ready = false;

    /** 当前实际存档路径 */
    static String savePath;

    /** 另一路径（mod ↔ 原版）*/
    static String localSavePath;

    /** 初始化路径（mod / 原版自动判断）*/
    public static void init() {
        // ready is reset first so a repeated init never keeps a true value from an earlier folder
        // layout.
        ready = false;
        File rootDir = new File(GameGlobals.gameRootPath);

        // Both candidates are siblings of the root: with gindex 123, originalDir is <parent>/123
        // and modDir is <parent>/123_modfile.
        File originalDir = new File(rootDir.getParent() + "/" + GameGlobals.gindex);
        File modDir = new File(rootDir.getParent() + "/" + GameGlobals.gindex + "_modfile");

        // Mod branch: the mod folder becomes the live savePath. A missing mod folder is created
        // and seeded from the original folder, and mirroring is turned on only if that original
        // exists. An already existing mod folder turns mirroring on.
        if (rootDir.getName().contains("mod")) {
            if (!modDir.exists()) {
                modDir.mkdirs();
                if (originalDir.exists()) {
                    copySaves(originalDir.getPath(), modDir.getPath());
                    ready = true;
                }
            } else {
                ready = true;
            }

            savePath = modDir.getPath() + "/";
            localSavePath = originalDir.getPath() + "/";
        } else {
            // Original branch: the modfirst.oge marker records that the one-time import from the
            // mod folder has run, so later runs skip it while the marker exists. The marker is
            // created even when there is no mod folder to import.
            File flagFile = new File(originalDir.getPath() + "/modfirst.oge");

            if (originalDir.exists() && !flagFile.exists()) {
                if (modDir.exists()) {
                    copySaves(modDir.getPath(), originalDir.getPath());
                    ready = true;
                }
                try {
                    flagFile.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else if (originalDir.exists() && modDir.exists()) {
                ready = true;
            }

            // Here the live path is gameRootPath itself and the mirror is the mod folder.
            savePath = GameGlobals.gameRootPath;
            localSavePath = modDir.getPath() + "/";
        }
    }

    /** 获取当前存档路径（未初始化则自动 init）*/
    public static String getSavePath() {
        // Runs init on first use, when savePath is still null or empty, so the first caller
        // triggers folder creation and the initial copy.
        if (TextUtils.isEmpty(savePath)) {
            init();
        }
        return savePath;
    }

    /** 复制存档文件到另一路径（支持多种存档类型）*/
    private static void copySaves(String fromPath, String toPath) {
        File srcDir = new File(fromPath);
        // Copies only entries whose names match one of the rules below; anything else stays in the
        // source folder.
        for (String fileName : srcDir.list()) {
            if (fileName.equals("") || fileName.equals("localData.oge")) {
                BinaryFileReader.copyRecursive(fromPath + "/" + fileName, toPath + "/" + fileName);
            } else if (Pattern.compile("save[a-z]*[0-9]*.").matcher(fileName).find()) {
                BinaryFileReader.copyRecursive(
                        fromPath + "/" + fileName,
                        toPath + "/" + fileName);
            } else if (Pattern.compile("").matcher(fileName).find()) {
                BinaryFileReader.copyRecursive(
                        fromPath + "/" + fileName,
                        toPath + "/" + fileName);
            }
        }
    }

    /** 复制指定类型存档槽到另一路径 */
    public static void copySaveSlot(int slotType, int slotNumber) {
        // Until init has found a usable mirror folder, copying is skipped; with debugging on, only
        // the mirror path is logged.
        if (!ready) {
            if (GameConfig.debugEnabled) Log.d("", "" + localSavePath);
            return;
        }

        // slotType selects the file family, and login decides whether the files sit under
        // SaveManager.userPath. Type 1 copies the slot file plus its .oger and .ogem companions;
        // slot 3 copies save3, save3.oger and save3.ogem.
        switch (slotType) {
            case 1:  // 存档槽（存档及 .oger / .ogem 文件）
                if (MyApplication.userData.login.isLogin) {
                    BinaryFileReader.copyRecursive(
                            savePath + SaveManager.userPath
                                    + "save" + slotNumber + "",
                            localSavePath + SaveManager.userPath
                                    + "save" + slotNumber + ""
                    );
                    BinaryFileReader.copyRecursive(
                            savePath + SaveManager.userPath
                                    + "save" + slotNumber + ".oger",
                            localSavePath + SaveManager.userPath
                                    + "save" + slotNumber + ".oger"
                    );
                    BinaryFileReader.copyRecursive(
                            savePath + SaveManager.userPath
                                    + "save" + slotNumber + ".ogem",
                            localSavePath + SaveManager.userPath
                                    + "save" + slotNumber + ".ogem"
                    );
                } else {
                    BinaryFileReader.copyRecursive(
                            savePath + "save" + slotNumber + "",
                            localSavePath + "save" + slotNumber + ""
                    );
                    BinaryFileReader.copyRecursive(
                            savePath + "save" + slotNumber + ".oger",
                            localSavePath + "save" + slotNumber + ".oger"
                    );
                    BinaryFileReader.copyRecursive(
                            savePath + "save" + slotNumber + ".ogem",
                            localSavePath + "save" + slotNumber + ".ogem"
                    );
                }
                break;

            case 2:
                // Type 2 copies only save<n>.ogeen and always uses the user subfolder, whatever
                // the login state.
                BinaryFileReader.copyRecursive(
                        savePath + SaveManager.userPath
                                + "save" + slotNumber + ".ogeen",
                        localSavePath + SaveManager.userPath
                                + "save" + slotNumber + ".ogeen"
                );
                break;

            case 3:
                // Type 3 copies, for a logged-in user, the file named by the MD5 of the uid;
                // slotNumber is not used in this case.
                if (MyApplication.userData.login.isLogin) {
                    if (GameTimer.getInstance().isCountdown()) {
                        BinaryFileReader.copyRecursive(
                                savePath + SaveManager.userPath
                                        + ParamSigner.md5(MyApplication.userData.login.uid) + "",
                                localSavePath + SaveManager.userPath
                                        + ParamSigner.md5(MyApplication.userData.login.uid) + ""
                        );
                    } else {
                        BinaryFileReader.copyRecursive(
                                savePath + SaveManager.userPath
                                        + ParamSigner.md5(MyApplication.userData.login.uid) + "",
                                localSavePath + SaveManager.userPath
                                        + ParamSigner.md5(MyApplication.userData.login.uid) + ""
                        );
                    }
                } else {
                    BinaryFileReader.copyRecursive(savePath + "", localSavePath + "");
                }
                break;

            case 4:
            case 5:
                // Types 4 and 5 share one file, localData.oge, at the top of the save folder;
                // slotNumber is ignored.
                BinaryFileReader.copyRecursive(
                        savePath + "localData.oge",
                        localSavePath + "localData.oge"
                );
                break;

            case 6:
                if (MyApplication.userData.login.isLogin) {
                    // Type 6 copies the slot's .jpg0 image, inside the user subfolder only when
                    // logged in.
                    BinaryFileReader.copyRecursive(
                            savePath + SaveManager.userPath
                                    + "" + slotNumber + ".jpg0",
                            localSavePath + SaveManager.userPath
                                    + "" + slotNumber + ".jpg0"
                    );
                } else {
                    BinaryFileReader.copyRecursive(
                            savePath + "" + slotNumber + ".jpg0",
                            localSavePath + "" + slotNumber + ".jpg0"
                    );
                }
                break;

            case 7:
                // Type 7 copies the file named by the slot number under userPath, and type 8 the
                // per-uid cloudhisEN.oge; any other slotType copies nothing.
                BinaryFileReader.copyRecursive(
                        savePath + SaveManager.userPath + "" + slotNumber + "",
                        localSavePath + SaveManager.userPath + "" + slotNumber + ""
                );
                break;

            case 8:
                BinaryFileReader.copyRecursive(
                        savePath + MyApplication.userData.login.uid + "/cloudhisEN.oge",
                        localSavePath + MyApplication.userData.login.uid + "/cloudhisEN.oge"
                );
                break;
        }
    }

    /** 检查是否存在首次存档标志 */
    public static boolean hasFirstSave() {
        // The shared marker counts first. Failing that, a logged-in user's own marker also counts
        // and is promoted by creating the shared marker, so later checks succeed on the first
        // test.
        File firstSaveFile = new File(OrgConfigPath.PathBase + "FirstSave/FirstSave.oge");
        boolean exists = firstSaveFile.exists();

        if (!exists && MyApplication.userData.login.isLogin) {
            File userFile = new File(OrgConfigPath.PathBase
                    + "FirstSave/" + MyApplication.userData.login.uid + "");
            exists = userFile.exists();
            if (exists) {
                createFirstSave();
            }
        }
        return exists;
    }

    /** 创建首次存档标志文件 */
    public static void createFirstSave() {
        File firstSaveFile = new File(OrgConfigPath.PathBase + "FirstSave/FirstSave.oge");
        if (firstSaveFile.exists()) return;

        // mkdirs creates the FirstSave folder first because createNewFile fails when the parent is
        // missing; an IOException is only printed and leaves the marker absent.
        firstSaveFile.getParentFile().mkdirs();
        try {
            firstSaveFile.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
