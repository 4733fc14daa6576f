/*
 * Stand-in for the game's server, which cannot be had here. It is not the real server: it keeps one small
 * world for each connected player (one map with six zones, mobs, items on the ground, another player) and
 * answers the client's requests over a plain socket. Start it with: java stubs/GameServer.java [port]
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class GameServer {

    // Client to server.
    static final int LOGIN = 1, ZONE_LIST = 2, CHANGE_ZONE = 3, MOVE = 4, ATTACK = 5, PICK = 6, HEAL = 7, CHAT = 8;
    // Server to client.
    static final int LOGIN_OK = 1, LOGIN_FAIL = 2, MAP = 3, ZONES = 4, ZONE_FAIL = 5, MOB_HP = 6, ME_HP = 7,
            ITEM_ADD = 8, ITEM_REMOVE = 9, INFO = 10;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14445;
        ServerSocket server = new ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
        System.out.println("game server stand-in listening on 127.0.0.1:" + port);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> new World(socket).serve()).start();
        }
    }

    static class Mob {
        int id, templateId, rank, hp, maxHp, status = 2, x, y, drop;
        String name;
        long respawnAt;

        Mob(int id, int templateId, String name, int rank, int maxHp, int x, int y, int drop) {
            this.id = id; this.templateId = templateId; this.name = name; this.rank = rank;
            this.hp = this.maxHp = maxHp; this.x = x; this.y = y; this.drop = drop;
        }
    }

    static class Item {
        int id, templateId, owner, x, y;
        String name;

        Item(int id, int templateId, String name, int owner, int x, int y) {
            this.id = id; this.templateId = templateId; this.name = name; this.owner = owner; this.x = x; this.y = y;
        }
    }

    /** One player's connection and the world it plays in. */
    static class World {
        static final String[] ITEM_NAMES = {"", "", "", "", "", "", "", "", "Bình HP", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "Đá quý"};
        final Socket socket;
        DataOutputStream out;
        final int[] zonePlayers = {3, 9, 5, 12, 11, 0};
        final int[] zoneMax = {12, 12, 12, 12, 12, 12};
        final List<Mob> mobs = new ArrayList<>();
        final List<Item> items = new ArrayList<>();
        int zone, nextItemId = 1;
        int charId = 1001, hp = 500, maxHp = 500, mp = 200, maxMp = 200, x = 88, y = 90;
        int otherHp = 300;
        String name;
        boolean playing;

        World(Socket socket) {
            this.socket = socket;
            mobs.add(new Mob(1, 1, "Thỏ trắng", 0, 60, 30, 50, 8));
            mobs.add(new Mob(2, 2, "Sói xám", 0, 100, 115, 50, 22));
            mobs.add(new Mob(3, 2, "Sói xám", 0, 100, 120, 105, 22));
            mobs.add(new Mob(4, 3, "Gấu núi", 1, 400, 30, 105, 22));
            items.add(new Item(nextItemId++, 8, "Bình HP", -1, 100, 95));
            items.add(new Item(nextItemId++, 22, "Đá quý", -1, 60, 80));
            items.add(new Item(nextItemId++, 22, "Đá quý", 2002, 80, 110));
        }

        void serve() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                out = new DataOutputStream(s.getOutputStream());
                new Thread(this::tick).start();
                while (true) {
                    int cmd = in.readByte();
                    synchronized (this) {
                        handle(cmd, in);
                    }
                }
            } catch (EOFException e) {
                log("disconnected");
            } catch (IOException e) {
                log("connection lost: " + e.getMessage());
            }
        }

        void log(String text) {
            System.out.println("[" + (name == null ? "-" : name) + "] " + text);
        }

        void handle(int cmd, DataInputStream in) throws IOException {
            switch (cmd) {
                case LOGIN: {
                    String account = in.readUTF();
                    in.readUTF();
                    if (account.trim().length() == 0) {
                        out.writeByte(LOGIN_FAIL);
                        out.writeUTF("Tên tài khoản không được để trống");
                        out.flush();
                        log("login refused: empty account name");
                        socket.close();
                        return;
                    }
                    name = account.trim();
                    playing = true;
                    log("logged in");
                    sendLogin();
                    sendMap();
                    break;
                }
                case ZONE_LIST:
                    out.writeByte(ZONES);
                    writeZones();
                    break;
                case CHANGE_ZONE: {
                    int to = in.readByte();
                    if (to < 0 || to >= zoneMax.length || to == zone) {
                        zoneFail("Không thể vào khu " + to);
                    } else if (zonePlayers[to] >= zoneMax[to]) {
                        zoneFail("Khu " + to + " đã đầy");
                    } else {
                        zonePlayers[zone]--;
                        zonePlayers[to]++;
                        zone = to;
                        log("changed to zone " + zone);
                        sendMap();
                    }
                    break;
                }
                case MOVE:
                    x = in.readShort();
                    y = in.readShort();
                    log("stands at " + x + "," + y);
                    break;
                case ATTACK:
                    attack(in);
                    break;
                case PICK: {
                    int id = in.readShort();
                    Item item = null;
                    for (Item i : items) {
                        if (i.id == id) {
                            item = i;
                        }
                    }
                    if (item == null) {
                        info("Vật phẩm không còn");
                    } else if (Math.abs(item.x - x) > 60 || Math.abs(item.y - y) > 60) {
                        info("Vật phẩm ở quá xa");
                    } else {
                        items.remove(item);
                        out.writeByte(ITEM_REMOVE);
                        out.writeShort(item.id);
                        info("Nhặt được " + item.name);
                        log("picked item " + item.id + " " + item.name);
                    }
                    break;
                }
                case HEAL:
                    hp = Math.min(maxHp, hp + maxHp / 2);
                    mp = Math.min(maxMp, mp + maxMp / 2);
                    sendMe();
                    log("healed: hp " + hp + " mp " + mp);
                    break;
                case CHAT: {
                    String text = in.readUTF();
                    info(name + ": " + text);
                    log("chat: " + text);
                    break;
                }
                default:
                    throw new IOException("unknown message " + cmd);
            }
            out.flush();
        }

        void attack(DataInputStream in) throws IOException {
            int[] mobIds = new int[in.readByte()];
            for (int i = 0; i < mobIds.length; i++) {
                mobIds[i] = in.readShort();
            }
            int[] charIds = new int[in.readByte()];
            for (int i = 0; i < charIds.length; i++) {
                charIds[i] = in.readInt();
            }
            int skill = in.readShort();
            int[] s = skill(skill);
            int cost = s == null ? 0 : s[1] == 2 ? 1 : s[1] == 1 ? s[2] * maxMp / 100 : s[2];
            if (mp < cost) {
                info("Không đủ MP");
                return;
            }
            mp -= cost;
            int damage = s == null ? 10 : 10 + 10 * s[3];
            for (int id : mobIds) {
                for (Mob mob : mobs) {
                    if (mob.id == id && mob.status >= 2) {
                        mob.hp = Math.max(0, mob.hp - damage);
                        if (mob.hp == 0) {
                            mob.status = 0;
                            mob.respawnAt = System.currentTimeMillis() + 5000;
                            Item drop = new Item(nextItemId++, mob.drop, ITEM_NAMES[mob.drop], charId, mob.x, mob.y);
                            items.add(drop);
                            out.writeByte(ITEM_ADD);
                            writeItem(drop);
                            log("killed " + mob.name + " (" + mob.id + "), dropped item " + drop.id);
                        } else {
                            hp = Math.max(1, hp - (mob.rank == 0 ? 8 : 25));
                            log("hit " + mob.name + " (" + mob.id + "): hp " + mob.hp + "/" + mob.maxHp);
                        }
                        mobHp(mob);
                    }
                }
            }
            for (int id : charIds) {
                if (id == 2002) {
                    otherHp = otherHp > damage ? otherHp - damage : 300;
                    info("Hiệp Sĩ còn " + otherHp + " HP");
                    log("hit Hiệp Sĩ: hp " + otherHp);
                }
            }
            sendMe();
        }

        /** The player's skills: id, mana kind, mana use, level, locked, main bar slot, alt bar slot. */
        static final int[][] SKILLS = {{1, 0, 5, 3, 0, 0, 4}, {2, 1, 10, 5, 0, 1, 3}, {3, 2, 0, 1, 0, 2, 2},
                {10, 0, 20, 2, 0, 3, 1}, {4, 0, 30, 7, 1, 4, 0}};
        static final String[] SKILL_NAMES = {"Chém", "Lốc xoáy", "Hồi khí", "Hộ thể", "Sấm sét"};

        static int[] skill(int id) {
            for (int[] s : SKILLS) {
                if (s[0] == id && s[4] == 0) {
                    return s;
                }
            }
            return null;
        }

        void tick() {
            try {
                for (int n = 0; !socket.isClosed(); n++) {
                    Thread.sleep(200);
                    synchronized (this) {
                        if (!playing) {
                            continue;
                        }
                        if (n % 10 == 0 && zone != 4) {
                            zonePlayers[4] = zonePlayers[4] == zoneMax[4] ? zoneMax[4] - 1 : zoneMax[4];
                        }
                        for (Mob mob : mobs) {
                            if (mob.status == 0 && System.currentTimeMillis() >= mob.respawnAt) {
                                mob.status = 2;
                                mob.hp = mob.maxHp;
                                mobHp(mob);
                                log(mob.name + " (" + mob.id + ") is back");
                            }
                        }
                        out.flush();
                    }
                }
            } catch (InterruptedException | IOException e) {
                log("world stopped");
            }
        }

        void sendLogin() throws IOException {
            out.writeByte(LOGIN_OK);
            out.writeInt(charId);
            out.writeUTF(name);
            out.writeInt(hp);
            out.writeInt(maxHp);
            out.writeInt(mp);
            out.writeInt(maxMp);
            out.writeShort(x);
            out.writeShort(y);
            out.writeByte(SKILLS.length);
            for (int i = 0; i < SKILLS.length; i++) {
                int[] s = SKILLS[i];
                out.writeShort(s[0]);
                out.writeUTF(SKILL_NAMES[i]);
                out.writeByte(s[1]);
                out.writeShort(s[2]);
                out.writeByte(s[3]);
                out.writeBoolean(s[4] != 0);
                out.writeByte(s[5]);
                out.writeByte(s[6]);
            }
        }

        void sendMap() throws IOException {
            out.writeByte(MAP);
            out.writeShort(1);
            out.writeUTF("Rừng Trúc");
            out.writeByte(zone);
            writeZones();
            out.writeByte(mobs.size());
            for (Mob mob : mobs) {
                out.writeShort(mob.id);
                out.writeShort(mob.templateId);
                out.writeUTF(mob.name);
                out.writeByte(mob.rank);
                out.writeInt(mob.hp);
                out.writeInt(mob.maxHp);
                out.writeByte(mob.status);
                out.writeShort(mob.x);
                out.writeShort(mob.y);
            }
            out.writeByte(items.size());
            for (Item item : items) {
                writeItem(item);
            }
            out.writeByte(1);
            out.writeInt(2002);
            out.writeUTF("Hiệp Sĩ");
            out.writeShort(120);
            out.writeShort(85);
        }

        void writeZones() throws IOException {
            out.writeByte(zoneMax.length);
            for (int i = 0; i < zoneMax.length; i++) {
                out.writeByte(zonePlayers[i]);
                out.writeByte(zoneMax[i]);
            }
        }

        void writeItem(Item item) throws IOException {
            out.writeShort(item.id);
            out.writeShort(item.templateId);
            out.writeUTF(item.name);
            out.writeInt(item.owner);
            out.writeShort(item.x);
            out.writeShort(item.y);
        }

        void mobHp(Mob mob) throws IOException {
            out.writeByte(MOB_HP);
            out.writeShort(mob.id);
            out.writeInt(mob.hp);
            out.writeByte(mob.status);
        }

        void sendMe() throws IOException {
            out.writeByte(ME_HP);
            out.writeInt(hp);
            out.writeInt(mp);
        }

        void zoneFail(String reason) throws IOException {
            out.writeByte(ZONE_FAIL);
            out.writeUTF(reason);
            log("zone change refused: " + reason);
        }

        void info(String text) throws IOException {
            out.writeByte(INFO);
            out.writeUTF(text);
        }
    }
}
