package main.alone.record.chooserecord;

import main.opalyer.R;

import main.alone.record.chooserecord.adapter.GroupAdapter;
import main.alone.record.chooserecord.model.GroupItem;

/**
 * A dubbing was picked: the page keeps it as the choice the done button hands back, and marks
 * that a dubbing is chosen.
 */
class GroupFinishListener implements GroupAdapter.OnFinish {

	private final RecordChooseLayout layout;

	GroupFinishListener(RecordChooseLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onChoose(GroupItem item) {
		layout.selectedWorkId = item.workId;
		layout.selectedWorkVer = item.workVer;
		layout.selectedWorkName = item.workName;
		layout.groupName = item.workName;
		layout.hasSelection = false;
		layout.selectIcon.setImageResource(R.drawable.record_list_icon_no_selected);
	}
}
