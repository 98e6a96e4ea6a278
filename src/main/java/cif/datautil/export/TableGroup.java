/*
 * Holds the tables of one export item that share a single field layout, plus the name used for
 * their output file.
 */
package cif.datautil.export;

import cif.dataengine.io.LogTable;
import cif.dataengine.io.TableFields;

import java.util.ArrayList;

class TableGroup {

    String exportItem;//导出项名称
    String exportUniqueName;//用户为导出项指定的全局唯一名
    TableFields tableFields = null;//表的字段描述
    ArrayList<LogTable> tables = new ArrayList<LogTable>();
}
