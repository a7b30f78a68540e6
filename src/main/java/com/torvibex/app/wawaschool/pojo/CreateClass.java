/*
 * Defines three selectable records, Level, Grade and Class, that share the Parent interface, so
 * code can read an id, a name and a selection flag from any of them in the same way. Each record
 * starts unselected, and the flag is plain mutable state kept on each object.
 */
package com.torvibex.app.wawaschool.pojo;

public class CreateClass {

    /**
     * Common view over the three records: getId and getName return each record's own id and name
     * fields, and the flag is read and written only through getIsSelect and setIsSelect.
     */
    public interface Parent{

        public boolean getIsSelect ();

        public void setIsSelect (boolean isSelect);

        public String getId ();

        public String getName ();
    }

    /**
     * getId returns LevelId and getName returns levelName; isSelect starts false.
     */
    public static class Level  implements Parent{
        public String LevelId;
        public String levelName;
        public boolean isSelect = false;

        @Override
        public boolean getIsSelect() {
            return isSelect;
        }

        @Override
        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        @Override
        public String getId() {
            return LevelId;
        }

        @Override
        public String getName() {
            return levelName;
        }
    }

    public static class Grade implements Parent{
        public String GradeId;
        public String GradeName;
        public boolean isSelect = false;

        @Override
        public boolean getIsSelect() {
            return isSelect;
        }

        @Override
        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        @Override
        public String getId() {
            return GradeId;
        }

        @Override
        public String getName() {
            return GradeName;
        }
    }

    /**
     * Also carries its grade and level ids and names, but getId and getName return only ClassId
     * and ClassName.
     */
    public static class Class implements Parent {
        public String ClassId;
        public String ClassName;
        public String GradeName;
        public String GradeId ;
        public String LevelName ;
        public String LevelId ;
        public boolean isSelect = false;

        @Override
        public boolean getIsSelect() {
            return isSelect;
        }

        @Override
        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        @Override
        public String getId() {
            return ClassId;
        }

        @Override
        public String getName() {
            return ClassName;
        }
    }

}
