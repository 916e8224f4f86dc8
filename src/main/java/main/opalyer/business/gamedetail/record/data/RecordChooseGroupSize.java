package main.opalyer.business.gamedetail.record.data;

import main.opalyer.Data.DataBase;

/**
 * The download size of a chosen dubbing group; no caller reads a field of it yet.
 */
public class RecordChooseGroupSize extends DataBase {
}
