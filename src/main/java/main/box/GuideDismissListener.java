package main.box;

import java.io.File;
import java.util.ArrayList;

import main.box.data.DRemberValue;
import main.box.mainfragment.BFirstPageFragment$OnNoviceGuideDisMiss;
import main.box.root.AutoUpdate;
import main.rbrs.OWRFile;

/**
 * The first page's novice guide was closed: ufrist.oge keeps its second flag and gets its first
 * flag set, so the guide shows only once (MainActive.InitActive reads the flag).
 */
class GuideDismissListener implements BFirstPageFragment$OnNoviceGuideDisMiss {
	final MainActive activity;

	GuideDismissListener(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public void OnDisMiss() {
		String path = DRemberValue.PathBase + "ufrist.oge";
		boolean second = false;
		if (new File(path).exists()) {
			OWRFile store = new OWRFile(path);
			store.readString();
			store.readBoolean();
			second = store.readBoolean();
			store.close_read();
		}
		ArrayList<Byte> list = new ArrayList<Byte>();
		OWRFile.writeString(AutoUpdate.GetNowVer(), list);
		OWRFile.writeBool(true, list);
		OWRFile.writeBool(second, list);
		OWRFile.writeFile(path, list);
		activity.firstLaunch = false;
	}
}
