/*
 * Stand-in school server, library endpoints: the member's materials (cloud space) and the syllabus
 * books (outlines), their filter attributes and their catalogues, from seed-library.json and what
 * was uploaded.
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class LibraryEndpoints implements SchoolServer.Endpoints {
    /** The outline keys that the syllabus filter sends, by attribute type (1 version ... 7 publisher). */
    static final String[] ATTRIBUTE_KEYS = {null, "VerstionId", "LevelId", "GradeId", "SubjectId", "VolumeId",
            "LanguageId", "PublisherId"};

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) {
        if (path.endsWith("/PersonalSpace/PersonalMaterial/PersonalMaterialList/GetMaterialType")) {
            return counts(materials(server, params.getString("MemberId")));
        }
        if (path.endsWith("/PlMaterial/PlMaterial/PlMaterialList/SearchMaterialNum")) {
            JSONArray section = SchoolServer.filter(server.table("platformMaterials"), "OutlineId", params.getString("OutlineId"));
            return counts(SchoolServer.filter(section, "SectionId", params.getString("CatlogId")));
        }
        if (path.endsWith("/PersonalSpace/PersonalMaterial/PersonalMaterial/PModelDelete")) {
            // MaterialId names one material or several, joined with commas.
            List<String> ids = Arrays.asList(String.valueOf(params.getString("MaterialId")).split(","));
            int before = server.table("materials").size() + server.table("courses").size();
            server.table("materials").removeIf(item -> ids.contains(((JSONObject) item).getString("Id")));
            server.table("courses").removeIf(item -> ids.contains(((JSONObject) item).getString("id")));
            return before == server.table("materials").size() + server.table("courses").size()
                    ? SchoolServer.error("RESOURCE_NOT_FOUND") : SchoolServer.model(null);
        }
        if (path.endsWith("/ChuangMicro/MicroUpload/MOutlineList")) {
            return SchoolServer.page(params, "Data", filterOutlines(schoolOutlines(server, params.getString("SchoolId")), params));
        }
        if (path.endsWith("/PlMaterialList/MOutlineList") || path.endsWith("/OutlineMaterial/LoadOutline")) {
            return SchoolServer.page(params, "Data", filterOutlines(server.table("outlines"), params));
        }
        if (path.endsWith("/ChuangMicro/MicroUpload/OutlineAtr")) {
            return attributes(server, schoolOutlines(server, params.getString("SchoolId")));
        }
        if (path.endsWith("/PlMaterialList/MOutlineAtrList") || path.endsWith("/OutlineMaterial/MOutlineAtr")) {
            return attributes(server, server.table("outlines"));
        }
        if (path.endsWith("/PlMaterialList/MCatalogList") || path.endsWith("/MicroUpload/OutlineCatalog")
                || path.endsWith("/OutlineMaterial/PlatformSection")) {
            JSONObject model = new JSONObject();
            model.put("Data", SchoolServer.filter(server.table("catalogs"), "OutlineId", params.getString("OutlineId")));
            return SchoolServer.model(model);
        }
        return null;
    }

    /**
     * The member's materials: those kept for them and the courses they uploaded with a resource
     * type (micro courses, MType 1, of the ResourceType they were uploaded with).
     */
    static JSONArray materials(SchoolServer server, String memberId) {
        JSONArray result = SchoolServer.filter(server.table("materials"), "MemberId", memberId);
        for (Object item : SchoolServer.filter(server.table("courses"), "MemberId", memberId)) {
            JSONObject course = (JSONObject) item;
            if (course.getIntValue("type") <= 0) {
                continue;
            }
            JSONObject material = new JSONObject();
            material.put("Id", course.getString("id"));
            material.put("MemberId", memberId);
            material.put("MType", "1");
            material.put("Title", course.getString("nickname"));
            material.put("ResourceType", course.getIntValue("type"));
            material.put("ResourceUrl", course.getString("resourceurl"));
            material.put("Thumbnail", course.getString("imgurl"));
            result.add(material);
        }
        return result;
    }

    /** The number of items of each material type, 1 to 8, as {MType, MNumber} texts. */
    static String counts(JSONArray items) {
        JSONArray counts = new JSONArray();
        for (int type = 1; type <= 8; type++) {
            JSONObject count = new JSONObject();
            count.put("MType", String.valueOf(type));
            count.put("MNumber", String.valueOf(SchoolServer.filter(items, "MType", String.valueOf(type)).size()));
            counts.add(count);
        }
        JSONObject model = new JSONObject();
        model.put("Data", counts);
        return SchoolServer.model(model);
    }

    /** The books that hold courses of the school's space. */
    static JSONArray schoolOutlines(SchoolServer server, String schoolId) {
        Set<String> ids = new LinkedHashSet<String>();
        for (Object course : SchoolServer.filter(server.table("spaceCourses"), "SchoolId", schoolId)) {
            ids.add(((JSONObject) course).getString("OutlineId"));
        }
        JSONArray outlines = new JSONArray();
        for (Object outline : server.table("outlines")) {
            if (ids.contains(((JSONObject) outline).getString("Id"))) {
                outlines.add(outline);
            }
        }
        return outlines;
    }

    /** The outlines that match each attribute the request names. */
    static JSONArray filterOutlines(JSONArray outlines, JSONObject params) {
        for (int type = 1; type < ATTRIBUTE_KEYS.length; type++) {
            outlines = SchoolServer.filter(outlines, ATTRIBUTE_KEYS[type], params.getString(ATTRIBUTE_KEYS[type]));
        }
        return outlines;
    }

    /** The filter attributes, each with the values that some of the outlines have. */
    static String attributes(SchoolServer server, JSONArray outlines) {
        JSONArray result = new JSONArray();
        for (Object item : server.table("outlineAttributes")) {
            JSONObject attribute = ((JSONObject) item).clone();
            JSONArray values = new JSONArray();
            for (Object value : attribute.getJSONArray("DetailList")) {
                String key = ATTRIBUTE_KEYS[attribute.getIntValue("Type")];
                if (!SchoolServer.filter(outlines, key, ((JSONObject) value).getString("Id")).isEmpty()) {
                    values.add(value);
                }
            }
            attribute.put("DetailList", values);
            if (!values.isEmpty()) {
                result.add(attribute);
            }
        }
        JSONObject model = new JSONObject();
        model.put("Data", result);
        return SchoolServer.model(model);
    }
}
