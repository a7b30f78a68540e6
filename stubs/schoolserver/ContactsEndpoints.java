/*
 * Stand-in school server, contacts part: member details, the friend and class searches, class
 * creation, teacher applications to a school, and the QR code images of members, classes and
 * schools (drawn from the id with the zxing core, as the text a scan reads: id=<id>&type=<n>).
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class ContactsEndpoints implements SchoolServer.Endpoints {

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) {
        if (path.endsWith("/ClassMailList/ClassMailListDetail/LoadPersonalDetails")) {
            // The member, then the members related to them (a pupil's parents, a parent's children).
            JSONObject user = server.findUser(params.getString("MemberId"));
            if (user == null) {
                return SchoolServer.error("USER_NOT_FOUND");
            }
            JSONArray persons = new JSONArray();
            persons.add(person(user));
            for (Object item : server.table("relations")) {
                JSONObject relation = (JSONObject) item;
                // Picks the other side of each relation: the parent when the member is the child,
                // the child when the member is the parent, else null, so unrelated relations add
                // nothing.
                String other = user.getString("MemberId").equals(relation.getString("ChildId")) ? relation.getString("ParentId")
                        : user.getString("MemberId").equals(relation.getString("ParentId")) ? relation.getString("ChildId") : null;
                // A relation naming a member no longer found is skipped rather than listed as an
                // empty person.
                JSONObject related = other != null ? server.findUser(other) : null;
                if (related != null) {
                    persons.add(person(related));
                }
            }
            JSONObject model = new JSONObject();
            model.put("PersonalList", persons);
            return SchoolServer.model(model);
        }
        if (path.endsWith("/PersonalMailList/PersonalMailListDetaile/SearchNewFriendList")) {
            // Members but the one asking whose user name, nickname or real name holds the key.
            String key = String.valueOf(params.getString("Key")).toLowerCase();
            JSONArray found = new JSONArray();
            for (Object item : server.table("users")) {
                JSONObject user = (JSONObject) item;
                // Leaves out the member who searches, so no one finds themselves as a new friend.
                if (!user.getString("MemberId").equals(params.getString("MemberId"))
                        && (contains(user, "UserName", key) || contains(user, "NickName", key) || contains(user, "RealName", key))) {
                    JSONObject entry = new JSONObject();
                    entry.put("NewFriendId", user.getString("MemberId"));
                    entry.put("NewFriendName", user.getString("RealName"));
                    entry.put("NewFriendNickName", user.getString("NickName"));
                    entry.put("HeadPicUrl", user.getString("HeaderPic"));
                    found.add(entry);
                }
            }
            JSONObject model = new JSONObject();
            model.put("NewFriendList", found);
            return SchoolServer.model(model);
        }
        if (path.endsWith("/School/School/School/SearchList") && params.containsKey("Key")) {
            // The key is lowercased here because contains lowercases only the field's value, not
            // the part it looks for.
            return SchoolServer.page(params, "SchoolList", searchSchools(server, params.getString("MemberId"),
                    params.getString("Key").toLowerCase()));
        }
        if (path.endsWith("/WaWatong/CreateClass/CreateClass/LoadClassList")) {
            // The stages, grades and classes a class of the school can be made from.
            JSONObject model = new JSONObject();
            // Only the class names of the requested school are listed, taken from the
            // schoolClassNames table.
            model.put("ClassList", SchoolServer.filter(server.table("schoolClassNames"), "SchoolId", params.getString("SchoolId")));
            return SchoolServer.model(model);
        }
        if (path.endsWith("/WaWatong/CreateClass/CreateClass/SaveClass")) {
            return saveClass(server, params);
        }
        if (path.endsWith("/Setting/SchoolApply/TeacherApply/Save")) {
            // An application to teach at the school, waiting for the school's check.
            JSONObject school = SchoolServer.findBy(server.table("schools"), "SchoolId", params.getString("SchoolId"));
            if (server.findUser(params.getString("MemberId")) == null || school == null) {
                return SchoolServer.error("PARAMS_ERROR");
            }
            JSONObject apply = new JSONObject();
            // The id counts the applications kept so far, so with two already stored the new one
            // is "a3".
            apply.put("Id", "a" + (server.table("schoolApplies").size() + 1));
            apply.put("MemberId", params.getString("MemberId"));
            apply.put("Role", "Teacher");
            apply.put("RoleType", 0);
            apply.put("SchoolId", school.getString("SchoolId"));
            apply.put("SchoolName", school.getString("SchoolName"));
            apply.put("ApplyName", school.getString("SchoolName"));
            apply.put("State", 0);
            apply.put("CheckState", 0);
            server.table("schoolApplies").add(apply);
            return SchoolServer.model(apply);
        }
        return null;
    }

    @Override
    public byte[] file(SchoolServer server, String path) throws IOException {
        // Only paths of the form /UploadFiles/qrcode/<id>.png are served; every other path falls
        // through to other handlers as null.
        if (!path.startsWith("/UploadFiles/qrcode/") || !path.endsWith(".png")) {
            return null;
        }
        // Cuts the folder prefix and the four characters of ".png", so
        // "/UploadFiles/qrcode/m7.png" gives the id "m7".
        String id = path.substring("/UploadFiles/qrcode/".length(), path.length() - 4);
        // The type is tried in order member (2), class (0), school (1); an id that names both a
        // member and a class is drawn as a member.
        int type = server.findUser(id) != null ? 2 : server.findClass(id) != null ? 0
                : SchoolServer.findBy(server.table("schools"), "SchoolId", id) != null ? 1 : -1;
        if (type < 0) {
            return null;
        }
        try {
            // For the id "m7" of a member the code holds the text "id=m7&type=2"; the image takes
            // the matrix's own width and height.
            BitMatrix matrix = new QRCodeWriter().encode("id=" + id + "&type=" + type, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // Each set module is painted black and each empty one white, on an RGB image
                    // with no transparency.
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            // The zxing error is wrapped so that callers of file only have IOException to handle.
            throw new IOException(e);
        }
    }

    /**
     * Copies a member's record under the names the contact pages read: HeaderPic becomes
     * HeadPicUrl and Mobile becomes Telephone.
     */
    static JSONObject person(JSONObject user) {
        JSONObject person = new JSONObject();
        person.put("MemberId", user.getString("MemberId"));
        person.put("RealName", user.getString("RealName"));
        person.put("NickName", user.getString("NickName"));
        person.put("HeadPicUrl", user.getString("HeaderPic"));
        person.put("Telephone", user.getString("Mobile"));
        person.put("Email", user.getString("Email"));
        // The QR path is relative and has the form that file serves under /UploadFiles/qrcode/.
        person.put("QRCode", "qrcode/" + user.getString("MemberId") + ".png");
        return person;
    }

    static boolean contains(JSONObject item, String key, String part) {
        // A missing field never matches; the part is expected in lower case already, since only
        // the field is lowercased.
        return item.getString(key) != null && item.getString(key).toLowerCase().contains(part);
    }

    /**
     * The schools with their classes (of the contact book) whose names hold the key; a school whose
     * own name holds it comes with all its classes and with itself (Type 1) to apply to as a
     * teacher. JoinState tells whether the member belongs to the class or school.
     */
    static JSONArray searchSchools(SchoolServer server, String memberId, String key) {
        JSONArray schools = new JSONArray();
        for (Object item : server.table("schools")) {
            JSONObject school = (JSONObject) item;
            // When the school's own name holds the key, every class of its contact book is listed,
            // whatever the class is called.
            boolean schoolFound = contains(school, "SchoolName", key);
            // A school's Members array holds member ids directly, while a class's Members holds
            // member records, matched by their MemberId.
            boolean inSchool = school.getJSONArray("Members") != null && school.getJSONArray("Members").contains(memberId);
            JSONObject book = SchoolServer.findBy(server.table("classContacts"), "SchoolId", school.getString("SchoolId"));
            JSONArray classes = new JSONArray();
            // A school without a contact book in classContacts lists no classes and can still
            // appear through its own name.
            for (Object entry : book != null ? book.getJSONArray("ClassMailList") : new JSONArray()) {
                JSONObject group = (JSONObject) entry;
                if (schoolFound || contains(group, "ClassMailName", key)) {
                    boolean joined = !SchoolServer.filter(group.getJSONArray("Members"), "MemberId", memberId).isEmpty();
                    // Belonging to a listed class also marks the member as in the school, even
                    // when the school's Members array lacks them; classes not listed do not count.
                    inSchool |= joined;
                    JSONObject found = new JSONObject();
                    found.put("Id", group.getString("Id"));
                    found.put("ClassId", group.getString("ClassId"));
                    found.put("ClassName", group.getString("ClassMailName"));
                    found.put("HeadPicUrl", group.getString("HeadPicUrl"));
                    found.put("GroupId", group.getString("GroupId"));
                    found.put("Type", 0);
                    found.put("JoinState", joined ? 1 : 0);
                    classes.add(found);
                }
            }
            if (schoolFound) {
                JSONObject itself = new JSONObject();
                itself.put("ClassName", school.getString("SchoolName"));
                itself.put("Type", 1);
                itself.put("JoinState", inSchool ? 1 : 0);
                classes.add(itself);
            }
            // A school is left out when neither its name nor any class name matches. With key "3",
            // a school "North" with classes "Grade 3 A" and "Grade 4 B" lists only "Grade 3 A" and
            // has no Type 1 entry.
            if (!classes.isEmpty()) {
                JSONObject found = new JSONObject();
                found.put("SchoolId", school.getString("SchoolId"));
                found.put("SchoolName", school.getString("SchoolName"));
                found.put("SchoolLogo", school.getString("SchoolLogo"));
                found.put("JoinState", inSchool ? 1 : 0);
                found.put("ClassList", classes);
                schools.add(found);
            }
        }
        return schools;
    }

    /** A new class of the school's contact book, named after its grade and class, with its maker as head teacher. */
    static String saveClass(SchoolServer server, JSONObject params) {
        JSONObject user = server.findUser(params.getString("MemberId"));
        JSONObject known = SchoolServer.findBy(server.table("schools"), "SchoolId", params.getString("SchoolId"));
        // The member and the school must both be known, and both the grade and class names given,
        // before anything is stored.
        if (user == null || known == null || params.getString("GradeName") == null || params.getString("ClassName") == null) {
            return SchoolServer.error("PARAMS_ERROR");
        }
        JSONObject school = SchoolServer.findBy(server.table("classContacts"), "SchoolId", known.getString("SchoolId"));
        // The first class made for a school also creates that school's contact book, copying its
        // id, name and logo.
        if (school == null) {
            school = new JSONObject();
            school.put("SchoolId", known.getString("SchoolId"));
            school.put("SchoolName", known.getString("SchoolName"));
            school.put("LogoUrl", known.getString("SchoolLogo"));
            school.put("ClassMailList", new JSONArray());
            server.table("classContacts").add(school);
        }
        // Classes are counted over all schools' contact books, so with books of three and two
        // classes the new id is "nc6".
        int count = 0;
        for (Object item : server.table("classContacts")) {
            count += ((JSONObject) item).getJSONArray("ClassMailList").size();
        }
        String id = "nc" + (count + 1);
        // The class name joins grade and class with a space, so "Grade 3" and "A" give "Grade 3
        // A", with "G" as FirstLetter.
        String name = params.getString("GradeName") + " " + params.getString("ClassName");
        JSONObject teacher = new JSONObject();
        // The maker's member entry and the group take their ids from the class id, here "cmnc6"
        // and "gnc6".
        teacher.put("Id", "cm" + id);
        teacher.put("MemberId", user.getString("MemberId"));
        teacher.put("NoteName", user.getString("NickName"));
        teacher.put("RealName", user.getString("RealName"));
        teacher.put("Role", 0);
        teacher.put("WorkingState", 1);
        // The maker joins as the only member, working and marked as head teacher.
        teacher.put("HeadTeacherState", 1);
        teacher.put("Telephone", user.getString("Mobile"));
        teacher.put("Email", user.getString("Email"));
        JSONArray members = new JSONArray();
        members.add(teacher);
        JSONObject group = new JSONObject();
        group.put("Id", id);
        group.put("ClassId", id);
        group.put("ClassMailName", name);
        group.put("FirstLetter", name.substring(0, 1).toUpperCase());
        group.put("Type", 0);
        group.put("IsHistory", 0);
        group.put("IsHeader", 1);
        group.put("GroupId", "g" + id);
        group.put("LQ_SchoolId", known.getString("SchoolId"));
        group.put("HeadPicUrl", "");
        // The QR path has the same relative form that file serves for classes.
        group.put("QRCode", "qrcode/" + id + ".png");
        group.put("Members", members);
        school.getJSONArray("ClassMailList").add(group);
        return SchoolServer.model(group);
    }
}
