/*
 * Holds a total, a page number and a list of attribute maps, one per result row, each mapping
 * names to string values.
 */
package main.opalyer.cmscontrol.cms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//列表
public class QueryResult {
    public int total;
    public int page;
    public List<HashMap<String, String>> results;

    public QueryResult(){
        results = new ArrayList<>();
    }
    /**
     * Stores the given list as is and leaves page at 0; the no-argument constructor instead starts
     * with an empty list.
     */
    public QueryResult(int total, List<HashMap<String, String>> results){
        this.total = total;
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<HashMap<String, String>> getResults() {
        return results;
    }

    public void setResults(List<HashMap<String, String>> results) {
        this.results = results;
    }
}
