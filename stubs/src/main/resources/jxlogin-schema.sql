-- Stand-in for the platform's user tables, as far as jxlogin uses them.
create table if not exists PUB_USER (USER_ID varchar(64) primary key, LOGIN_ID varchar(64),
    DISPLAYNAME varchar(128), EMAIL varchar(128), PASSWORD varchar(64), ACTIVE int default 0,
    MOBILE_NUMBER varchar(32), DEPARTMENT_ID varchar(64));
create table if not exists PUB_ROLE_USER (ROLE_ID varchar(64), USER_ID varchar(64));
