import javax.microedition.lcdui.Graphics;

// 플레이어 제어기 - 무기 레벨, 보너스 아이템 및 레이어를 관리
public final class Player2
{
  /**
   * Computed once, from screenHeight at class load.
   */
  public static short hudY = ( short ) ( BattleCanvas.screenHeight - 10 );

  // 무기 시스템 및 보너스 아이템
  public static int weaponLevel;
  public static int gauge = 0;
  public static int fireTimer;
  public static int bombs;
  public static boolean shieldOn = false;
  public static int shieldTime = 0;
  public static int animFrame = 0;
  public static boolean autoFire = true;

  // 스테이지 진행도
  public static int stage = 1;

  // 점수, 생명, 상태 시스템
  public static int score;
  public static int lives;
  public static int health;
  public static boolean gameOver;
  private static int respawnTimer = 0;
  public static boolean entering;
  public static boolean respawning = false;

  // 방향키 입력 상태
  public static boolean leftHeld;
  public static boolean rightHeld;
  public static boolean upHeld;
  public static boolean downHeld;

  // 히트박스 설정
  private static int hitboxRight;
  private static int hitboxLeft = 0;
  private static int frameIndex = 0;
  private static int speed;

  // 공유 스프라이트 인스턴스
  public static Sprite player = new Sprite();

  static
  {
    player.x = 88;
    player.y = 190;
    player.left = -10;
    player.right = 10;
    player.top = -8;
    player.bottom = 12;
    player.visible = true;

    speed = 6;
  }

  // 전투 화면 하단 게이지 및 아이콘 표시
  public static void drawGauge ( Graphics g )
  {
    g.setColor( 255, 0, 0 );

    // 게이지 채우기(빨강)
    g.fillRect( 23, hudY, gauge, 4 );

    if ( gauge >= 16 )
    {
      g.setColor( 0, 255, 0 );

      g.fillRect( 23, hudY, 16, 4 );
    }

    if ( gauge >= 40 )
    {
      g.setColor( 0, 255, 0 );

      g.fillRect( 23, hudY, 40, 4 );
    }

    if ( gauge >= 76 )
    {
      g.setColor( 0, 255, 0 );

      g.fillRect( 23, hudY, 76, 4 );
    }

    // 화면 하단 미니 레벨 표시 스프라이트
    BattleCanvas.iconSprites.paintParts( g, 48, 0, hudY - 4, 0, 0, 0 );
  }

  // 플레이어 상태 업데이트: 이동/발사/애니메이션
  public static void update()
  {
    if ( gameOver )
    {
      return;
    }

    if ( shieldOn )
    {
      animFrame++;

      if ( animFrame >= 4 )
      {
        animFrame = 0;
      }

      gauge++;

      if ( gauge > 76 )
      {
        gauge = 76;
      }
    }

    // 스테이지 시퀀스에 따른 기본 스프라이트 프레임 선택
    frameIndex = ( ( stage - 1 ) * 3 ) + 0;

    if ( !entering )
    {
      if ( upHeld )
      {
        player.y -= speed;
      }

      if ( downHeld )
      {
        player.y += speed;
      }

      if ( leftHeld )
      {
        // Holding left and right together adds 3, which lands on the next stage's base frame.
        frameIndex++;

        player.x -= speed;
      }

      if ( rightHeld )
      {
        frameIndex += 2;

        player.x += speed;
      }

      // 화면 영역 내로 제한
      if ( player.x < 7 )
      {
        player.x = 7;
      }

      // The top clamp is skipped once the stage is cleared, so the ship can leave through the top.
      if ( ( player.y < 7 ) && !BattleCanvas.stageCleared )
      {
        player.y = 7;
      }

      if ( player.x > ( BattleCanvas.screenWidth - 7 ) )
      {
        // The limit is width - 7, but the reset value is width - 8, one pixel further in.
        player.x = BattleCanvas.screenWidth - 8;
      }

      if ( player.y > ( BattleCanvas.screenHeight - 30 ) )
      {
        player.y = BattleCanvas.screenHeight - 30;
      }
    }

    // 방향 프레임별 히트박스 갱신
    if ( ( frameIndex == 0 ) || ( frameIndex == 3 ) )
    {
      hitboxLeft = player.x;
      hitboxRight = player.x + 4;
    }

    if ( ( frameIndex == 1 ) || ( frameIndex == 4 ) )
    {
      hitboxLeft = player.x;
      hitboxRight = player.x + 4;
    }

    if ( ( frameIndex == 2 ) || ( frameIndex == 5 ) )
    {
      hitboxLeft = player.x - 22;
      hitboxRight = hitboxLeft + 26;
    }

    // 발사 주기 처리: 3틱마다 자동 발사
    fireTimer++;

    // The timer must exceed 2, so the weapon fires every third update.
    if ( ( fireTimer > 2 ) && autoFire && !entering )
    {
      fireWeapon();

      fireTimer = 0;
    }

    // 리스폰 깜빡임/상승 연출
    if ( respawning )
    {
      // Holding health at 100 keeps ordinary hits from ending the sequence.
      health = 100;
      respawnTimer++;

      // 매 틱마다 표시/숨김을 번갈아 하는 깜빡임
      player.visible = ( ( respawnTimer % 2 ) == 0 );

      if ( respawnTimer < 100 )
      {
        bombs = 3;

        // Ticks 26–28 each lift the ship by 4, 12 pixels in total.
        if ( ( respawnTimer > 25 ) && ( respawnTimer < 29 ) )
        {
          player.y -= 4;
        }

        if ( respawnTimer >= 50 )
        {
          entering = false;
          BattleCanvas.enemiesFrozen = true;
        }
      }
      else
      {
        // 연출 종료
        bombs = 3;
        respawning = false;
        respawnTimer = 0;
        player.visible = true;
        // After the sequence, health is 1, so any hit of 1 or more drains it.
        health = 1;
      }
    }
  }

  // 플레이어 스프라이트 및 시프트/버프 오버레이 렌더링
  public static void render ( Graphics g )
  {
    if ( player.visible )
    {
      BattleCanvas.iconSprites.paintParts( g, frameIndex, player.x, player.y, 0, 0, 0 );

      if ( shieldOn )
      {
        // 방향에 따라 선택한 프레임의 히트박스 위치를 사용
        BattleCanvas.iconSprites.paintSequence( g, 3, animFrame, hitboxRight - 4, player.y - 26, 0, 0, 0 );
      }
    }

    BattleCanvas.clipScreen( g );
  }

  // 남은 플레이어 생명 아이콘 표시
  public static void drawLives ( Graphics g, int x, int y )
  {
    int icon = 45;

    // Shows lives - 1 icons; the break after i = 5 caps the display at 6.
    for ( int i = 0; i < ( lives - 1 ); i++ )
    {
      BattleCanvas.iconSprites.paintParts( g, icon + ( stage - 1 ), ( i * 14 ) + x, y, 0, 0, 0 );

      if ( i >= 5 )
      {
        break;
      }
    }

    BattleCanvas.clipScreen( g );
  }

  // 플레이어에게 데미지 적용(시프트/버프와 상호작용)
  public static void damage ( int amount )
  {
    health -= amount;

    // The shield and the enemy freeze are cleared even while respawning, when no life is lost.
    if ( health <= 0 )
    {
      shieldOn = false;
      shieldTime = 0;

      BattleCanvas.enemiesFrozen = false;
    }

    if ( ( health <= 0 ) && !respawning )
    {
      EnemyBulletPool.spawn( player.x, player.y, 0 );

      EffectManager.spawn( 0, player.x, player.y, 0 );

      lives--;

      // With itemFlags[0] set, the life just taken is given back.
      if ( BattleCanvas.itemFlags[0] == 1 )
      {
        lives++;
      }

      if ( lives > 0 )
      {
        reset();
      }

      if ( lives <= 0 )
      {
        gameOver = true;

        player.visible = false;

        player.y = 500;
      }
    }
  }

  // 플레이어 논리 상태 리셋(생명, 위치, 앤트리 시퀀스 등)
  public static void reset()
  {
    if ( StageData.flags[0] )
    {
      lives = 5;
    }

    entering = true;
    // A respawn starts the blink sequence, which keeps health at 100 for 100 ticks.
    respawning = true;
    health = 1;
    player.x = BattleCanvas.screenWidth >> 1;
    player.y = BattleCanvas.screenHeight - 30;

    weaponLevel = 0;
    bombs = 3;

    if ( StageData.flags[1] )
    {
      weaponLevel = 3;
    }

    // 무기 게이지 초기화(특수 아이템 보유 시 최대치)
    gauge = 0;

    if ( BattleCanvas.itemFlags[2] == 1 )
    {
      gauge = 76;
    }

    leftHeld = false;
    rightHeld = false;
    upHeld = false;
    downHeld = false;
  }

  // 스테이지 시작 시 플레이어 기본값 재설정
  public static void startStage ( int number )
  {
    stage = number;
    gauge = 0;
    autoFire = true;
    hitboxLeft = 0;
    frameIndex = 0;
    respawnTimer = 0;

    respawning = false;

    gameOver = false;

    entering = false;
    lives = 5;
    bombs = 3;

    if ( StageData.flags[0] )
    {
      lives = 5;
    }

    health = 1;

    // Score carries over while WaveScheduler.secondRound is set.
    if ( !WaveScheduler.secondRound )
    {
      score = 0;
    }

    fireTimer = 0;
    weaponLevel = 0;

    if ( StageData.flags[1] )
    {
      weaponLevel = 3;
    }

    leftHeld = false;
    rightHeld = false;
    upHeld = false;
    downHeld = false;
    player.visible = true;
  }

  // 폭탄 아이콘 표시
  public static void drawBombs ( Graphics g, int x, int y )
  {
    for ( int i = 0; i < bombs; i++ )
    {
      BattleCanvas.iconSprites.paintParts( g, 47, ( i * 13 ) + x, y, 0, 0, 0 );
    }
  }

  // 현재 스테이지 및 보너스 레벨에 따라 샷 탄환 발사
  private static void fireWeapon()
  {
    if ( stage == 1 )
    {
      // 1스테이지 탄종

      if ( weaponLevel == 0 )
      {
        // 기본: 듀얼 직샷
        ShotPool.fireShot( player.x - 1, player.y, 0, ( -16 ), 1, 7, true );
        ShotPool.fireShot( player.x + 5, player.y, 0, ( -16 ), 1, 7, true );
      }

      if ( weaponLevel == 1 )
      {
        // 레벨1: 중앙 + 좌/우 대각
        ShotPool.fireShot( player.x + 2, player.y - 7, 0, ( -16 ), 1, 6, true );
        ShotPool.fireShot( player.x, player.y, ( -2 ), ( -16 ), 0, 6, true );
        ShotPool.fireShot( player.x + 4, player.y, 2, ( -16 ), 2, 6, true );
      }

      if ( weaponLevel == 2 )
      {
        // 레벨2: 듀얼 직샷 + 좌/우 대각
        ShotPool.fireShot( player.x - 1, player.y - 7, 0, ( -16 ), 1, 6, true );
        ShotPool.fireShot( player.x + 5, player.y - 7, 0, ( -16 ), 1, 6, true );
        ShotPool.fireShot( player.x, player.y, ( -2 ), ( -16 ), 0, 6, true );
        ShotPool.fireShot( player.x + 4, player.y, 2, ( -16 ), 2, 6, true );
      }

      // Any weaponLevel of 3 or more fires the level 3 pattern, since only values below 3 return
      // here.
      if ( weaponLevel < 3 )
      {
        return;
      }

      // 레벨3: 듀얼 직샷 + 좌/우 대각 2쌍
      ShotPool.fireShot( player.x - 1, player.y - 7, 0, ( -16 ), 1, 5, true );
      ShotPool.fireShot( player.x + 5, player.y - 7, 0, ( -16 ), 1, 5, true );

      ShotPool.fireShot( player.x + 2, player.y, ( -2 ), ( -16 ), 0, 5, true );
      ShotPool.fireShot( player.x, player.y, 2, ( -16 ), 2, 5, true );
      ShotPool.fireShot( player.x, player.y, ( -3 ), ( -16 ), 0, 5, true );
      ShotPool.fireShot( player.x + 4, player.y, 3, ( -16 ), 2, 5, true );
    }
    else
    {
      // 기타 스테이지 탄종:
      if ( weaponLevel == 0 )
      {
        // 듀얼 직샷
        ShotPool.fireShot( player.x - 1, player.y, 0, ( -16 ), 3, 7, true );
        ShotPool.fireShot( player.x + 5, player.y, 0, ( -16 ), 3, 7, true );
      }

      if ( weaponLevel == 1 )
      {
        // 중앙 단발
        ShotPool.fireShot( player.x + 2, player.y - 7, 0, ( -16 ), 4, 18, true );
      }

      if ( weaponLevel == 2 )
      {
        // 중앙 + 좌/우 직샷
        ShotPool.fireShot( player.x + 2, player.y - 5, 0, ( -16 ), 4, 12, true );
        ShotPool.fireShot( player.x - 3, player.y, 0, ( -16 ), 3, 7, true );
        ShotPool.fireShot( player.x + 7, player.y, 0, ( -16 ), 3, 7, true );
      }

      if ( weaponLevel < 3 )
      {
        return;
      }

      // 레벨3: 중앙 + 좌/우 직샷 4발
      ShotPool.fireShot( player.x + 2, player.y - 7, 0, ( -16 ), 4, 8, true );
      ShotPool.fireShot( player.x - 3, player.y - 3, 0, ( -16 ), 3, 5, true );
      ShotPool.fireShot( player.x + 7, player.y - 3, 0, ( -16 ), 3, 5, true );
      ShotPool.fireShot( player.x - 6, player.y, 0, ( -16 ), 3, 5, true );
      ShotPool.fireShot( player.x + 10, player.y, 0, ( -16 ), 3, 5, true );
    }
  }
}
