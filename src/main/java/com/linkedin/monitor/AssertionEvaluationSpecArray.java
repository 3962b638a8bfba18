package com.linkedin.monitor;

import com.linkedin.data.DataList;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.template.WrappingArrayTemplate;

import java.util.List;

/**
 * Specs for each assertion to evaluate: a list of AssertionEvaluationSpec over a DataList.
 */
public class AssertionEvaluationSpecArray
    extends WrappingArrayTemplate<AssertionEvaluationSpec>
{


    /**
     * This wraps the given list without copying it. Each element is read as an
     * AssertionEvaluationSpec over its DataMap, and each added spec stores its own DataMap.
     */
    public AssertionEvaluationSpecArray(DataList data) {
        // AssertionEvaluationSpec::new is the function that wraps each element map as it is read.
        super(data, AssertionEvaluationSpec::new);
    }

    /**
     * Each call returns a new mask, so callers never share one.
     */
    public static AssertionEvaluationSpecArray.ProjectionMask createMask() {
        return new AssertionEvaluationSpecArray.ProjectionMask();
    }

    public static class Fields
        extends PathSpec
    {


        public Fields(List<String> path, String name) {
            super(path, name);
        }

    }

    public static class ProjectionMask
        extends MaskMap
    {


        /**
         * Package-private, so outside this package masks come from createMask.
         */
        ProjectionMask() {
            super(4);
        }

    }

}
